/*
 * Passes the client's stored HTML to its LoadCallback when run, and does nothing when that
 * callback is null.
 */
package com.rentavik.veldavex.ui.activity;

class PageReadyRunnable implements Runnable {
    final PageLoadClient client;

    PageReadyRunnable(PageLoadClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.callback != null) {
            client.callback.onPageLoaded(client.html);
        }
    }
}

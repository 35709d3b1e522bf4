/*
 * WebView client that InternalWebActivity.loadContent installs. It keeps the activity, the load
 * callback and the loaded HTML. When a page finishes loading, it schedules a PageReadyRunnable for
 * 500 ms later, except for fragment URLs on the asset base. It sends every navigation through the
 * activity's handleUrl and loads in the WebView only the links that method does not handle.
 */
package com.rentavik.veldavex.ui.activity;

import android.webkit.WebView;

import app.ui.LoadCallback;
import app.ui.WebViewCacheClient;

class PageLoadClient extends WebViewCacheClient {
    final InternalWebActivity activity;
    final LoadCallback callback;
    final String html;

    PageLoadClient(InternalWebActivity activity, LoadCallback callback, String html) {
        this.activity = activity;
        this.callback = callback;
        this.html = html;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Fragment navigations on the asset base URL do not count as a new page, so no ready
        // callback is sent for them.
        if (!url.startsWith("file:///android_asset/#")) {
            // Report the loaded page after a short delay.
            view.postDelayed(new PageReadyRunnable(this), 500);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!activity.handleUrl(url, null)) {
            view.loadUrl(url);
        }
        // Returning true means the WebView never follows a link itself; it goes through handleUrl
        // and then, only if unhandled, through loadUrl.
        return true;
    }
}

/*
 * Relays each result sent to this receiver to one replaceable listener, so a sender can report
 * back to whoever currently listens.
 */
package com.rentavik.veldavex.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class DownloadResultReceiver extends ResultReceiver {
    private ResultListener listener;

    /**
     * The handler's thread runs onReceiveResult and therefore the listener.
     */
    public DownloadResultReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
       // Results arriving while no listener is set are dropped, not queued.
       if(listener != null)
           listener.onResult(resultCode, resultData);
    }
    public interface ResultListener {
        void onResult(int resultCode, Bundle resultData);
    }
}

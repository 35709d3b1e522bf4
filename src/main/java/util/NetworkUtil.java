/*
 * A wrapper over the static NetworkUtils.isOnline that asks again on every call, so it can be
 * injected and replaced.
 */
package util;

import android.content.Context;

import app.ui.util.NetworkUtils;

/**
 * Tells the repositories whether the device is online, so they read the server or the database.
 */
public class NetworkUtil {
    private final Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NetworkUtils.isOnline(context);
    }
}

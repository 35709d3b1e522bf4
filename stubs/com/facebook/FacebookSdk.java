package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a cloud sign-in service that is not here): initialising it does
 * nothing. The stand-in classes in com.facebook sign nobody in by themselves; see LoginManager.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * This does nothing; the real call reads the app ID from the manifest.
     */
    public static void sdkInitialize(Context context) {
    }
}

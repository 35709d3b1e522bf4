package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the CleverTap client (a cloud engagement service that is not here): events go to
 * the log.
 */
public final class CleverTapAPI {
    private static CleverTapAPI instance;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /** The older factory; the same client as getDefaultInstance. */
    public static CleverTapAPI getInstance(Context context) {
        return getDefaultInstance(context);
    }

    public void pushProfile(Map<String, Object> profile) {
        Log.d("CleverTap", "profile " + profile);
    }

    /**
     * This call only logs, so no device is registered for CleverTap pushes, unlike the SDK.
     */
    public void pushFcmRegistrationId(String token, boolean register) {
        Log.d("CleverTap", "fcm token " + token + " " + register);
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Log.d("CleverTap", eventName + " " + eventActions);
    }
}

/*
 * When Firebase issues a new token, resets gcmlastsyncts to -1, registers the token with CleverTap
 * and stores it as gcmtokenid.
 */
package com.rentavik.veldavex.services;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.rentavik.veldavex.database.KeyValueStore;

import app.ui.util.AppLogger;

public class MyInstanceIDListenerService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        // Done before the try, so the reset holds even if registration throws; the token is stored
        // only after pushFcmRegistrationId returns.
        KeyValueStore.getInstance(this).put("gcmlastsyncts", -1);
        try {
            CleverTapAPI.getInstance(this).pushFcmRegistrationId(refreshedToken, true);
            KeyValueStore.getInstance(this).put("gcmtokenid", refreshedToken);
            AppLogger.logWithTag("FCM Token", "================================");
            AppLogger.logWithTag("FCM Token", refreshedToken);
            AppLogger.logWithTag("FCM Token", "================================");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

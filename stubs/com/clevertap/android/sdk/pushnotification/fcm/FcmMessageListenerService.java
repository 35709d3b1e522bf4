package com.clevertap.android.sdk.pushnotification.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Stand-in for CleverTap's FCM listener service (CleverTap is a cloud engagement service that is
 * not here): it renders nothing itself.
 */
public class FcmMessageListenerService extends FirebaseMessagingService {
}

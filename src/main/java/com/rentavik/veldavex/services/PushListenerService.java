/*
 * Turns FCM data messages into system notifications. onMessageReceived requires content_id and
 * content_type, logs an analytics event, and asks the application to build an Intent for the
 * content. The callback reads the payload again, loads up to two images and posts a notification
 * whose tap opens that Intent. Notification ids cycle through a small stored counter, so only a
 * few recent notifications stay side by side. The background service also uses
 * cancelOngoingNotification.
 */
package com.rentavik.veldavex.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.imageloader.EmptyImageLoadingListener;

import com.clevertap.android.sdk.pushnotification.fcm.FcmMessageListenerService;
import com.google.firebase.messaging.RemoteMessage;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.ui.activity.BaseActivity;
import com.rentavik.idi.exceptions.ExceptionManager;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.HashMap;
import java.util.Map;

import callback.IntentCallback;

import app.ui.util.BitmapLoader;
import app.ui.util.ListCodec;
import app.ui.util.Logger;

public class PushListenerService extends FcmMessageListenerService {

    /**
     * Cancels the id stored under ongoing_notification; the default -1 means there is nothing to
     * cancel.
     */
    public static void cancelOngoingNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notifId = KeyValueStore.getInstance(context).getInt("ongoing_notification", -1);
        if (notifId > -1) {
            nm.cancel(notifId);
        }
    }

    /**
     * With both URLs, BitmapLoader fetches them together and the results are looked up by URL, so
     * either bitmap may be null. With one URL, the image loader fetches it, and a failure still
     * posts the notification without images. With none, the notification is posted at once.
     */
    private void showNotificationWithImages(final String title, final String description, final String iconImageUrl, final String thumbnailUrl, final Intent intent) {

        if (thumbnailUrl != null || iconImageUrl != null) {
            if (thumbnailUrl != null && iconImageUrl != null) {
                BitmapLoader.load(new BitmapLoader.BitmapLoadCallback() {
                    @Override
                    public void onLoaded(HashMap<String, Bitmap> results) {
                        Bitmap iconImg = results.get(iconImageUrl);
                        Bitmap thumbnail = results.get(thumbnailUrl);
                        buildAndPostNotification(title, description, iconImg, thumbnail, intent);
                    }
                }, thumbnailUrl, iconImageUrl);
            } else {
                boolean displayThumbnail = (thumbnailUrl != null);
                if (displayThumbnail) {
                    ImageLoader.getInstance().loadImage(thumbnailUrl, new EmptyImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            buildAndPostNotification(title, description, null, loadedImage, intent);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            buildAndPostNotification(title, description, null, null, intent);
                        }
                    });
                } else {
                    ImageLoader.getInstance().loadImage(iconImageUrl, new EmptyImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            buildAndPostNotification(title, description, loadedImage, null, intent);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            buildAndPostNotification(title, description, null, null, intent);
                        }
                    });
                }

            }
        } else {
            buildAndPostNotification(title, description, null, null, intent);
        }

    }

    /**
     * The title, contentId and contentType parameters go only to createPushIntent; the callback
     * reads its values again from the data map. A null Intent posts nothing, and only the article
     * content type copies its id and type onto the Intent.
     */
    private void handleIncomingPush(String title, String contentId, String contentType, Map<String, String> data) {
        DailyRoundApplication application = ((DailyRoundApplication) getApplicationContext());
        application.createPushIntent(this, contentType, contentId, title, new IntentCallback<Intent>() {
            @Override
            public void onResult(Intent intent) {
                String title1 = data.get("title");
                String contentId1 = data.get("content_id");
                String contentType1 = data.get("content_type");
                String thumbnailUrl = data.get("thumbnail");
                String iconImageUrl = data.get("icon_img_url");
                String description = data.get("description");

                Logger.log("Received push --> title : " + title1 + ", description :" + description + ", contentId :" + contentId1
                        + ", contentType :" + contentType1 + ", thumbnailUrl :" + thumbnailUrl + ", iconImageUrl :" + iconImageUrl);

                if (contentId1 == null && contentType1 == null) {
                    return;
                }
                if (intent == null) {
                    return;
                }
                intent.putExtra(BaseActivity.startedFromExtra, "notification");
                if ("article".equals(contentType1)) {
                    intent.putExtra("content_type", contentType1);
                    intent.putExtra("content_id", contentId1);
                }
                showNotificationWithImages(title1, description, iconImageUrl, thumbnailUrl, intent);
            }
        });
    }

    /**
     * The stored counter c (default 0) becomes id (c+1)*100, and (c+1)%3 is stored back. Starting
     * from 0 the ids go 100, 200, 300, then 100 again, which replaces the first notification, so
     * at most three stay distinct. The same id is the PendingIntent request code, and
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with that code.
     */
    private void buildAndPostNotification(String title, String description, Bitmap iconImage, Bitmap thumbnail, Intent intent) {
        final boolean isBigPictureAvailable = thumbnail != null;
        final boolean isIconImageAvailable = iconImage != null;
        String summary = description;
        // The summary falls back to the app name when the description is null, but BigTextStyle
        // below still gets the raw description.
        if (summary == null) {
            summary = getString(R.string.app_name);
        }
        int notifId = KeyValueStore.getInstance(this).getInt("next_notification_id", 0);
        notifId = notifId + 1;
        int count = 100;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        // The id the notification is posted with, so each notification keeps its own content.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notifId * count, intent, flags);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "idi_notification");

        builder.setContentTitle(title)
                .setSound(notification)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // The code reads messages[0] and messages[1], so the split must return at least two
        // elements.
        String[] messages = ListCodec.split(summary, 54);

        builder.setSmallIcon(R.drawable.ic_notification_stethoscope)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary));

        if (isIconImageAvailable) {
            builder.setLargeIcon(iconImage);
        }

        // A thumbnail selects the big-picture style; both styles put the first piece as content
        // text and the second as subtext.
        if (isBigPictureAvailable) {
            NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle()
                    .bigPicture(thumbnail)
                    .setBigContentTitle(title)
                    .setSummaryText(summary);

            builder.setStyle(bps)
                    .setContentText(messages[0])
                    .setSubText(messages[1]);
        } else {
            NotificationCompat.BigTextStyle bts = new NotificationCompat.BigTextStyle().bigText(description)
                    .setBigContentTitle(title).setSummaryText(summary);

            builder.setStyle(bts);
            builder.setContentText(messages[0]);
            builder.setSubText(messages[1]);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify((notifId * count), builder.build());
        notifId = notifId % 3;
        KeyValueStore.getInstance(this).put("next_notification_id", notifId);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String contentId = data.get("content_id");
        String contentType = data.get("content_type");

        if (contentId == null || contentType == null) {
            // A message without a content id or type logs the npe_on_login string and is dropped.
            ExceptionManager.Companion.log(getString(R.string.npe_on_login));
            return;
        }

        // The title serves as the analytics screen name.
        AnalyticsTracker.forCategory(Category.P_NOTIFICATIONS).setScreen(new Screen(title)).setAction(Action.RECEIVED);
        handleIncomingPush(title, contentId, contentType, data);
    }
}

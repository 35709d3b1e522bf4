/*
 * Builds a fresh parameter bundle on each call and hands it to the analytics instance for the
 * context.
 */
package app.ui.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends one analytics event to Firebase Analytics: the category is the event name, the screen and
 * action its parameters.
 */
public class AnalyticsUtil {
    public static void logEvent(Context context, String category, String screen, String action) {
        Bundle params = new Bundle();
        params.putString("screen", screen);
        params.putString("action", action);
        // Any character that is not a letter, digit or underscore becomes an underscore: "Search
        // Drug" logs as "Search_Drug".
        FirebaseAnalytics.getInstance(context).logEvent(category.replaceAll("[^A-Za-z0-9_]", "_"), params);
    }
}

package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (a cloud service that is not here): reports go to the log.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing is kept or uploaded, unlike Crashlytics, which sends recorded exceptions later.
     */
    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
    }

    public void setUserId(String userId) {
        Log.d("Crashlytics", "user " + userId);
    }

    public void log(String message) {
        Log.d("Crashlytics", message);
    }
}

/*
 * Thin wrappers over Android's Log: debug lines under one fixed tag or a caller's tag, and
 * warnings that carry a throwable's stack trace.
 */
package app.ui.util;

import android.util.Log;

public class AppLogger {

    public static void log(String message) {
        Log.d("VeldaVexApp", message);
    }

    public static void log(String message, String detail) {
        // No separator: "a" and "b" log as "ab".
        Log.d("VeldaVexApp", message + detail);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs a caught exception that the app recovers from. */
    public static void logException(Throwable throwable) {
        Log.w("VeldaVexApp", throwable);
    }
}

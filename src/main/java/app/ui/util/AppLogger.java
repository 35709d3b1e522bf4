package app.ui.util;

import android.util.Log;

public class AppLogger {

    public static void log(String message) {
        Log.d("VeldaVexApp", message);
    }

    /** Logs a caught exception that the app recovers from. */
    public static void logException(Throwable throwable) {
        Log.w("VeldaVexApp", throwable);
    }
}

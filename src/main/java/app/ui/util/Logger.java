/*
 * Sends messages to the Android log under one fixed tag; log and debug both write at debug level.
 */
package app.ui.util;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("VeldaVex", message);
    }

    public static void debug(String message) {
        Log.d("VeldaVex", message);
    }

    public static void error(String message) {
        Log.e("VeldaVex", String.valueOf(message));
    }
}

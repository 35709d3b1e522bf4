package app.ui.util;

import android.util.Log;

public class AppLogger {

    public static void log(String message) {
        Log.d("VeldaVexApp", message);
    }
}

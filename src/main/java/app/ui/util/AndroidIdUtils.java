/*
 * Reads the device's ANDROID_ID secure setting through the given context's content resolver.
 */
package app.ui.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

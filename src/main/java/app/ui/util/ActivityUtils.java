/*
 * Null is checked first, so a null activity gives false instead of throwing.
 */
package app.ui.util;

import android.app.Activity;

/**
 * Whether an activity can still show things (not finishing or destroyed).
 */
public class ActivityUtils {
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

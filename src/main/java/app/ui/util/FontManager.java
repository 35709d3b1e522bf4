/*
 * Lazy, synchronized singleton: the first getInstance call builds it and loads the typeface once.
 * Later calls get it back, whatever context they pass.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontCache;

/**
 * The app's text typeface (assets fonts/regular.ttf, through the font library's cache).
 */
public class FontManager {
    private static FontManager instance;
    private final Typeface typeface;

    private FontManager(Context context) {
        typeface = FontCache.getInstance(context).getTypeface(2);
    }

    public static synchronized FontManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context reaches the font cache, never an activity.
            instance = new FontManager(context.getApplicationContext());
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}

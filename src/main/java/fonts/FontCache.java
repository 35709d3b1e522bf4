/*
 * A lazily created, process-wide cache. getInstance makes the single instance on its first call.
 * getTypeface creates each typeface from assets when its index is first asked for, then returns
 * that same object. Both methods are synchronized, so concurrent first calls create each object
 * once.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The font library's typefaces, loaded once from assets/fonts. The index is the typeface
 * attribute's value: 0 bold, 1 light, 2 regular.
 */
public final class FontCache {
    private static final String[] FONTS = {"fonts/bold.ttf", "fonts/light.ttf", "fonts/regular.ttf"};
    private static FontCache instance;
    private final Typeface[] typefaces = new Typeface[FONTS.length];
    private final Context context;

    private FontCache(Context context) {
        // Keeps the application context, so the cache holds no caller's activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FontCache getInstance(Context context) {
        if (instance == null) {
            instance = new FontCache(context);
        }
        return instance;
    }

    public synchronized Typeface getTypeface(int index) {
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
        if (typefaces[index] == null) {
            typefaces[index] = Typeface.createFromAsset(context.getAssets(), FONTS[index]);
        }
        return typefaces[index];
    }
}

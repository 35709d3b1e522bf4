/*
 * create resolves the primary color once. Each generate call paints a new bitmap: a filled circle
 * of that color, then up to two white uppercase letters centered on it.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.rentavik.veldavex.R;

/**
 * Draws a round avatar of size×size pixels with a user's initials, for users without a photo.
 */
public class InitialsAvatarFactory {
    private final int size;
    private final int color;

    private InitialsAvatarFactory(Context context, int size) {
        this.size = size;
        this.color = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static InitialsAvatarFactory create(Context context, int size) {
        return new InitialsAvatarFactory(context, size);
    }

    public Bitmap generate(String firstInitial, String lastInitial) {
        // size must be positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The radius is half the size, so the circle touches the edges and the corners stay
        // transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        String text = initial(firstInitial) + initial(lastInitial);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this lowers the baseline by half the glyph height: size 100,
        // ascent −37 and descent 10 give y 63.5.
        canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return bitmap;
    }

    private static String initial(String name) {
        // ("ab", null) gives "A".
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }
}

/*
 * Text span that sets a typeface and a size on the paint used for drawing and measuring, so layout
 * and rendering agree. The size is absolute when it is zero or above and relative when it is
 * negative. Both update paths also turn on subpixel text positioning.
 */
package app.ui.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class ScaledTypefaceSpan extends MetricAffectingSpan {
    private Typeface typeface;
    private float size;

    public ScaledTypefaceSpan(Typeface tf, float dpScale) {
        this.typeface = tf;
        // The value is stored as given; its sign decides how applySize treats it, and
        // TextAndKeyboardUtils passes a negated scale.
        this.size = dpScale;
    }

    // A non-negative size is absolute; a negative one scales the current text size by its magnitude.
    private void applySize(Paint paint) {
        if (size >= 0) {
            paint.setTextSize(size);
        } else {
            if (size == 1) return;

            // For example, with size -1.5 and a current text size of 20, the new text size is 30.
            paint.setTextSize(-size * paint.getTextSize());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
        applySize(ds);

        // The flag is ORed in so that flags already set on the paint are kept.
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // This repeats the draw-state steps so that measured widths match the drawn text.
        paint.setTypeface(typeface);
        applySize(paint);

        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}

package com.ixtalio.fontlib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.rentavik.veldavex.R;

import fonts.FontCache;

/**
 * Widget to handle the font for a general purpose button. The font is read from the
 * view's XML attributes.
 */
public class DRButton extends AppCompatButton {

    /**
     * Only the XML inflation constructor exists, so the font always comes from layout attributes.
     */
    public DRButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }

    /**
     * Apply font to the view.
     *
     * @param attrs the {@link AttributeSet}
     */
    private void applyFontAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DRFont);
            int customFontIndex = typedArray.getInt(R.styleable.DRFont_typeface, -1);
            // -1 means no typeface attribute, so the inherited font stays; the layout editor
            // preview skips the font cache.
            if (customFontIndex != -1 && !isInEditMode()) {
                setTypeface(FontCache.getInstance(getContext()).getTypeface(customFontIndex));
            }
            typedArray.recycle();
        }
    }
}

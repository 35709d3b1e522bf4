/*
 * Edit text that sets its typeface from XML font indices through FontCache and sets up to four
 * compound drawables. It reads a default typeface index and an optional one for blank text. A
 * TextWatcher swaps between them after each edit: the blank-text font while the text is blank, the
 * default font otherwise. On API 21 and up, drawables come straight from the TypedArray; below
 * that they are loaded by resource id through AppCompatResources.
 */
package com.ixtalio.fontlib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.appcompat.content.res.AppCompatResources;

import text.StringUtils;

import com.rentavik.veldavex.R;

import fonts.FontCache;

/**
 * Widget to handle the font for an input or edit text. The fonts are read from the view's
 * XML attributes: a default font for entered text and, optionally, another font used while
 * the text is blank.
 */
public class DREditText extends AppCompatEditText {

    /**
     * -1 means no index was given; once attributes are parsed, an unset value is replaced by 2.
     */
    private int defaultFontIndex = -1;
    /**
     * Font used while the text is blank; -1 means blank text falls back to defaultFontIndex.
     */
    private int fontIndex = -1;

    public DREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Parse values from xml
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray fontTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DRFont);
            // A second TypedArray for the drawable attributes; it is recycled together with the
            // font array at the end.
            TypedArray drawableTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DREditText);
            defaultFontIndex = fontTypedArray.getInt(R.styleable.DRFont_typeface, -1);
            fontIndex = fontTypedArray.getInt(R.styleable.DRFont_hintTypeface, -1);

            if (defaultFontIndex == -1) {
                defaultFontIndex = 2;
            }

            // Applies the blank-text font straight away, whatever text the XML set; the watcher
            // corrects it after the first edit.
            applyTypeface();

            Drawable startDrawable = null;
            Drawable endDrawable = null;
            Drawable topDrawable = null;
            Drawable bottomDrawable = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // If reading one drawable throws, the trace is printed and it and any drawable
                // read after it stay null. The read order is start, end, bottom, top.
                try {
                    startDrawable = drawableTypedArray.getDrawable(R.styleable.DREditText_startDrawable);
                    endDrawable = drawableTypedArray.getDrawable(R.styleable.DREditText_endDrawable);
                    bottomDrawable = drawableTypedArray.getDrawable(R.styleable.DREditText_bottomDrawable);
                    topDrawable = drawableTypedArray.getDrawable(R.styleable.DREditText_topDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // -1 marks an attribute that is absent, and that drawable then stays null.
                int startDrawableId = drawableTypedArray.getResourceId(R.styleable.DREditText_startDrawable, -1);
                int endDrawableId = drawableTypedArray.getResourceId(R.styleable.DREditText_endDrawable, -1);
                int bottomDrawableId = drawableTypedArray.getResourceId(R.styleable.DREditText_bottomDrawable, -1);
                int topDrawableId = drawableTypedArray.getResourceId(R.styleable.DREditText_topDrawable, -1);
                if (startDrawableId != -1) startDrawable = AppCompatResources.getDrawable(context, startDrawableId);
                if (endDrawableId != -1) endDrawable = AppCompatResources.getDrawable(context, endDrawableId);
                if (bottomDrawableId != -1)
                    bottomDrawable = AppCompatResources.getDrawable(context, bottomDrawableId);
                if (topDrawableId != -1) topDrawable = AppCompatResources.getDrawable(context, topDrawableId);
            }
            // This call takes left, top, right, bottom, so the start and end drawables sit on the
            // left and right in every layout direction.
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
            fontTypedArray.recycle();
            drawableTypedArray.recycle();
        }
        // The watcher is added even when attrs is null.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text goes through applyTypeface, which uses the blank-text font when one
                // is set. Otherwise the default font is set, and unlike applyTypeface this branch
                // does not check edit mode.
                if (StringUtils.isBlank(editable.toString())) {
                    applyTypeface();
                } else {
                    setTypeface(FontCache.getInstance(getContext()).getTypeface(defaultFontIndex));
                }
            }
        });

    }

    /**
     * Apply the blank-text font if one is set, else the default font.
     */
    private void applyTypeface() {
        // Skipped in the layout editor preview, where FontCache is not consulted.
        if (!isInEditMode()) {
            setTypeface(FontCache.getInstance(getContext())
                    .getTypeface(fontIndex == -1 ? defaultFontIndex : fontIndex));
        }
    }
}

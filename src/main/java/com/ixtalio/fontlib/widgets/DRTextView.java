/*
 * Text view that applies an XML typeface index through FontCache, sets compound drawables, and
 * reads a showHighlight flag. When the flag is on, setText(String) splits the text on "|||"
 * markers and alternates plain and highlighted segments. Highlighted segments get a background
 * span in the highlight colour. Drawables are read directly on API 21 and up, or by resource id
 * through AppCompatResources below that.
 */
package com.ixtalio.fontlib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;

import com.rentavik.veldavex.R;

import fonts.FontCache;

/**
 * Widget to handle the font for text display. The font is read from the view's XML
 * attributes.
 *
 * When search highlights are enabled, text placed between "|||" markers is shown with a
 * highlight background, e.g. "some |||highlighted||| text".
 */
public class DRTextView extends AppCompatTextView {

    /**
     * Set from the XML showHighlight attribute, false by default, or by the setter. Only
     * setText(String) reads it.
     */
    private boolean showSearchHighlights;

    public DRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Parse values from xml
     *
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DRFont);
            // Separate TypedArray for the drawable attributes, recycled at the end alongside the
            // reassigned typedArray.
            TypedArray typedArrayDrawable = context.obtainStyledAttributes(attrs, R.styleable.DRTextView);
            int customFontIndex = typedArray.getInt(R.styleable.DRFont_typeface, -1);
            // -1 means no typeface attribute, leaving the inherited font; the layout editor
            // preview also skips FontCache.
            if (customFontIndex != -1 && !isInEditMode()) {
                setTypeface(FontCache.getInstance(getContext()).getTypeface(customFontIndex));
            }
            typedArray.recycle();

            // typedArray now points at a third array over the same styleable, used only for
            // showHighlight and recycled below.
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DRTextView);
            showSearchHighlights = typedArray.getBoolean(R.styleable.DRTextView_showHighlight, false);
            Drawable startDrawable = null;
            Drawable endDrawable = null;
            Drawable topDrawable = null;
            Drawable bottomDrawable = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startDrawable = typedArrayDrawable.getDrawable(R.styleable.DRTextView_startDrawable);
                endDrawable = typedArrayDrawable.getDrawable(R.styleable.DRTextView_endDrawable);
                bottomDrawable = typedArrayDrawable.getDrawable(R.styleable.DRTextView_bottomDrawable);
                topDrawable = typedArrayDrawable.getDrawable(R.styleable.DRTextView_topDrawable);
            } else {
                // -1 marks an attribute that is absent, and that drawable then stays null.
                int startDrawableId = typedArrayDrawable.getResourceId(R.styleable.DRTextView_startDrawable, -1);
                int endDrawableId = typedArrayDrawable.getResourceId(R.styleable.DRTextView_endDrawable, -1);
                int bottomDrawableId = typedArrayDrawable.getResourceId(R.styleable.DRTextView_bottomDrawable, -1);
                int topDrawableId = typedArrayDrawable.getResourceId(R.styleable.DRTextView_topDrawable, -1);
                if (startDrawableId != -1) startDrawable = AppCompatResources.getDrawable(context, startDrawableId);
                if (endDrawableId != -1) endDrawable = AppCompatResources.getDrawable(context, endDrawableId);
                if (bottomDrawableId != -1)
                    bottomDrawable = AppCompatResources.getDrawable(context, bottomDrawableId);
                if (topDrawableId != -1) topDrawable = AppCompatResources.getDrawable(context, topDrawableId);
            }
            // This call takes left, top, right, bottom, so start and end map to left and right
            // whatever the layout direction.
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
            typedArray.recycle();
            typedArrayDrawable.recycle();
        }

    }

    /**
     * Affects only later setText(String) calls; text already shown is not rebuilt.
     */
    public void setShowSearchHighlights(boolean showSearchHighlights) {
        this.showSearchHighlights = showSearchHighlights;
    }

    /**
     * Only calls whose argument is typed String reach this overload; a CharSequence argument goes
     * to the superclass and is shown without highlighting. Null text skips highlighting.
     */
    public void setText(String text) {
        if (showSearchHighlights && text != null) {
            super.setText(buildHighlightedText(text));
        } else {
            super.setText(text);
        }
    }

    private Spannable buildHighlightedText(CharSequence text) {
        String textString = text.toString();

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        //Split highlighted case
        String[] splitArray = textString.split("\\|\\|\\|");

        // Segments at even positions are plain and odd ones highlighted. An unmatched marker, as
        // in "a|||b", highlights everything after it up to the end.
        boolean highlighted = false;

        for (String s : splitArray) {
            if (highlighted) {
                int startIndex = textBuilder.length();
                textBuilder.append(s);
                int endIndex = textBuilder.length();

                // The span covers only the segment just appended. Exclusive on both ends, so text
                // typed later at its edges is not highlighted.
                textBuilder.setSpan(
                        new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.highlight)),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                highlighted = false;
            } else {
                textBuilder.append(s);
                highlighted = true;
            }
        }
        return textBuilder;
    }
}

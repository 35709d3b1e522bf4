/*
 * Subclass of AppCompatImageView with no added behaviour beyond its context-and-attributes
 * constructor.
 */
package com.ixtalio.fontlib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Wrapper class for {@link ImageView}.
 */
public class DRImageView extends AppCompatImageView {
    public DRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

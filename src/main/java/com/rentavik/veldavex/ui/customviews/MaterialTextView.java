/*
 * Reads left, top, right and bottom compound drawables and a background from the view's XML
 * attributes, once, from the constructor. On API 21 and above the TypedArray returns the drawables
 * directly. Below that, only resource ids are read, and each is loaded through DrawableLoader.
 */
package com.rentavik.veldavex.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import drawables.DrawableLoader;

import app.resources.ResourceIds;

/**
 * TextView that applies compound drawables and a background from its XML attributes, loading
 * them by resource id before API 21.
 */
public class MaterialTextView extends TextView {

  public MaterialTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyStyleDrawables(context, attrs);
  }

  /**
   * Attribute indices used: 5 left, 6 right, 7 top, 4 bottom, 2 background.
   */
  private void applyStyleDrawables(Context context, AttributeSet attrs) {
    cancelLongPress();

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleAttrIds);
      final Drawable left;
      final Drawable right;
      final Drawable top;
      final Drawable bottom;
      final Drawable background;

      if (Build.VERSION.SDK_INT >= 21) {
        left = a.getDrawable(5);
        right = a.getDrawable(6);
        top = a.getDrawable(7);
        bottom = a.getDrawable(4);
        background = a.getDrawable(2);
      } else {
        // A default of -1 marks an unset attribute, which leaves that side null, so nothing is
        // drawn there.
        int leftId = a.getResourceId(5, -1);
        int rightId = a.getResourceId(6, -1);
        int topId = a.getResourceId(7, -1);
        int bottomId = a.getResourceId(4, -1);
        int backgroundId = a.getResourceId(2, -1);
        left = leftId != -1 ? DrawableLoader.load(context, leftId) : null;
        right = rightId != -1 ? DrawableLoader.load(context, rightId) : null;
        top = topId != -1 ? DrawableLoader.load(context, topId) : null;
        bottom = bottomId != -1 ? DrawableLoader.load(context, bottomId) : null;
        background = backgroundId != -1 ? DrawableLoader.load(context, backgroundId) : null;
      }

      // The argument order (left, top, right, bottom) differs from the attribute index order.
      setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

      // A null background leaves the view's existing background unchanged.
      if (background != null && Build.VERSION.SDK_INT >= 17) {
        setBackground(background);
      }

      // Runs only after every value has been read, because the TypedArray must not be used once
      // recycled.
      a.recycle();
    }
  }
}

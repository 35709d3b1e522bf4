package com.rentavik.veldavex.ui.customviews;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * {@link LinearLayoutManager} that reports no support for item animations.
 */
public class NoSupportAnimLinearLayoutManager extends LinearLayoutManager {

  public NoSupportAnimLinearLayoutManager(Context context) {
    super(context);
  }

  /**
   * Returns false unconditionally, independent of layout state or adapter.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}

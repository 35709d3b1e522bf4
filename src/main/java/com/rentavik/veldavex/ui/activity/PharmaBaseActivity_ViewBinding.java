/*
 * Connects PharmaBaseActivity's bound fields and click methods to views inside a root view, and
 * undoes that in unbind. Required views are fetched through Utils helpers that fail when the id is
 * absent, while optional ones use findViewById and get a listener only if found. Each click goes
 * through a DebouncingOnClickListener to the matching method on the target. Views that received a
 * listener are kept in fields so unbind can detach them, and unbind may run only once.
 */
package com.rentavik.veldavex.ui.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rentavik.veldavex.R;

public class PharmaBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PharmaBaseActivity target;

  private View shareActionView;

  private View lastImageView;

  private View firstImageView;

  private View backButtonView;

  private View feedbackActionView;

  public PharmaBaseActivity_ViewBinding(final PharmaBaseActivity target, View source) {
    this.target = target;

    View view;
    // Required because the activity uses the swipe layout and tabs unconditionally in initViews
    // and setupViewPager.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    // Optional and given no listener, so layouts may leave it out.
    target.pocContainer = source.findViewById(R.id.layout_poc_container_action);
    view = source.findViewById(R.id.action_share);
    // Assigned even when null, so the activity's shareView can be null for layouts without a share
    // action.
    target.shareView = view;
    if (view != null) {
      shareActionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickShare();
        }
      });
    }
    // Required because the loading methods set its visibility without a null check.
    target.mLoadingContainerView = Utils.findRequiredView(source, R.id.loading_container, "field 'mLoadingContainerView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = source.findViewById(R.id.last_image_view);
    if (view != null) {
      lastImageView = view;
      // This listener is replaced in PharmaHomeActivity.onPostCreate, where the same view opens
      // settings instead of clickLast.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLast();
        }
      });
    }
    view = source.findViewById(R.id.first_image_view);
    if (view != null) {
      firstImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickFirst(p0);
        }
      });
    }
    // The back button is the only required clickable view, so layouts without back_button fail to
    // bind.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'clickBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = source.findViewById(R.id.action_feedback);
    if (view != null) {
      feedbackActionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickFeedback();
        }
      });
    }
  }

  @Override
  public void unbind() {
    PharmaBaseActivity target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mTabLayout = null;
    target.pocContainer = null;
    target.shareView = null;
    target.mLoadingContainerView = null;
    target.mViewPager = null;

    if (shareActionView != null) {
      shareActionView.setOnClickListener(null);
      shareActionView = null;
    }
    if (lastImageView != null) {
      lastImageView.setOnClickListener(null);
      lastImageView = null;
    }
    if (firstImageView != null) {
      firstImageView.setOnClickListener(null);
      firstImageView = null;
    }
    // No null check is needed since the constructor always found this view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    if (feedbackActionView != null) {
      feedbackActionView.setOnClickListener(null);
      feedbackActionView = null;
    }
  }
}

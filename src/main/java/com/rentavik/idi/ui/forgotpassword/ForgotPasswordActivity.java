/*
 * Hosts the forgot-password flow in one frame. It swaps between a fragment for requesting the
 * reset and a CheckMailFragment built from a string argument, and sets the title to match. The
 * view model is built lazily by ViewModelFactory and handed to BaseActivity through getPresenter.
 * onCreate inflates the layout, wires the toolbar and back button, then shows page 1.
 */
package com.rentavik.idi.ui.forgotpassword;

import app.mvvm.base.BaseActivity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.forgotpassword.CheckMailFragment;
import app.forgotpassword.ForgotPasswordFragment;
import app.forgotpassword.ForgotPasswordViewModel;


import kotlin.Lazy;
import kotlin.LazyKt;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordActivity extends BaseActivity<ForgotPasswordViewModel> {
  /**
   * SYNCHRONIZED mode builds the view model only once even on concurrent first access; the factory
   * gets no qualifier and no parameters.
   */
  private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelFactory(this, null, null));

  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  @Override
  public ForgotPasswordViewModel getPresenter() {
    return this.getViewModel();
  }

  private final void setupToolbar() {
    // Without a toolbar in the layout the action bar is left untouched, but the back button is
    // still wired below.
    if (((Toolbar)this.findViewCached(R.id.toolbar)) != null) {
      this.setSupportActionBar(((Toolbar)this.findViewCached(R.id.toolbar)));
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle("");
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(false);
      }
    }

    ForgotPasswordActivity activity = this;
    ((AppCompatImageButton)this.findViewCached(R.id.backButton)).setOnClickListener(view -> onBackClicked(activity, view));
  }

  /**
   * Static target of the back button's listener; the view argument is unused and the press goes
   * through normal back handling.
   */
  private static final void onBackClicked(ForgotPasswordActivity this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.onBackPressed();
  }

  private final ForgotPasswordViewModel getViewModel() {
    return (ForgotPasswordViewModel)this.viewModel$delegate.getValue();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_forgot_password);
    this.setupToolbar();
    // Mask 2 marks data as defaulted, so this shows page 1 with data null.
    showPageWithDefaults(this, 1, null, 2, null);
  }

  public static void showPageWithDefaults(ForgotPasswordActivity activity, int id, String data, int defaultsMask, Object marker) {
    // Bit 2 set means the caller omitted data, which is forced to null whatever was passed; the
    // last argument is ignored.
    if ((defaultsMask & 2) != 0) {
      data = null;
    }

    activity.showPage(id, data);
  }

  public final void showPage(int id, String data) {
    FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
    Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "supportFragmentManager.beginTransaction()");
    // Only ids 1 and 2 are handled; any other id commits an empty transaction and leaves the title
    // as it was.
    switch (id) {
      case 1:
        fragmentTransaction.replace(R.id.framelayout_forgot_password, ForgotPasswordFragment.Companion.newInstance());
        ((DRTextView)this.findViewCached(R.id.titleText)).setText(R.string.forgot_password_ques);
        break;
      case 2:
        // With null data no fragment is swapped in, yet the title is still cleared and the
        // transaction committed.
        if (data != null) {
          CheckMailFragment fragment = CheckMailFragment.Companion.newInstance(data);
          if (fragment != null) {
            fragmentTransaction.replace(R.id.framelayout_forgot_password, fragment);
          }
        }
        ((DRTextView)this.findViewCached(R.id.titleText)).setText("");
        break;
    }

    fragmentTransaction.commit();
  }

  public View findViewCached(int viewId) {
    View result = this.viewCache.get(viewId);
    // Misses are not cached, so a view that appears later is still found on a later call.
    if (result == null) {
      View found = this.findViewById(viewId);
      if (found != null) {
        this.viewCache.put(viewId, found);
        result = found;
      } else {
        result = null;
      }
    }

    return result;
  }
}

/*
 * Wires a FeedbackDialog to its inflated view. The constructor fills the dialog's EditText field
 * and routes submit-button clicks to reportMissingDrug, and unbind reverses both. unbind works
 * once per instance; a second call throws.
 */
package com.rentavik.veldavex.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentavik.veldavex.R;

/*

========== Class Overview ==========
This class binds the views related to the feedback dialog class

*/



public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  private View submitView;

  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    this.target = target;

    View view;
    target.etMissingDrug = Utils.a(source, R.id.etMissingDrug, "field 'etMissingDrug'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'reportMissingDrug'");
    // Kept so unbind can later detach the click listener.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportMissingDrug();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMissingDrug = null;

    // Clearing the listener drops the anonymous class's captured reference to the dialog.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

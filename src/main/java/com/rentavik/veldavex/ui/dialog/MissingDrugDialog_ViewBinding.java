/*
 * Binds a MissingDrugDialog's layout by finding the etMissingDrug view in the source view as an
 * EditText.
 */
package com.rentavik.veldavex.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.rentavik.veldavex.R;

import binding.Utils;

public class MissingDrugDialog_ViewBinding implements Unbinder {
  public MissingDrugDialog_ViewBinding(final MissingDrugDialog target, View source) {
    // One call both finds the view and checks it against EditText, using a label that names the
    // field.
    EditText text = Utils.findRequiredViewAsType(source, R.id.etMissingDrug, "field 'etMissingDrug'", EditText.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

/*
 * Binds a ForgotPasswordDialog's layout by looking up the forgot_password_email_edit_text view in
 * the source view as a MaterialEditText.
 */
package com.rentavik.veldavex.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.customviews.MaterialEditText;

import binding.Utils;

public class ForgotPasswordDialog_ViewBinding implements Unbinder {
  public ForgotPasswordDialog_ViewBinding(final ForgotPasswordDialog target, View source) {
    // Finding the view and checking its type happen in one call, given the id, a label naming
    // etEmailId, and the expected class.
    MaterialEditText text = Utils.findRequiredViewAsType(source, R.id.forgot_password_email_edit_text, "field 'etEmailId'", MaterialEditText.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

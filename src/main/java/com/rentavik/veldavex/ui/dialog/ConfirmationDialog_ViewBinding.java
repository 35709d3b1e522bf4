/*
 * Binds a ConfirmationDialog's layout by finding the highlight button in the source view and
 * casting it to Button.
 */
package com.rentavik.veldavex.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.rentavik.veldavex.R;

import binding.Utils;

public class ConfirmationDialog_ViewBinding implements Unbinder {
  public ConfirmationDialog_ViewBinding(final ConfirmationDialog target, View source) {
    // Both calls receive the view id and a label naming the target field; the lookup's label also
    // names the clickHighlight method.
    Button button = Utils.castView(Utils.findRequiredView(source, R.id.dialog_confirmation_highlight_button, "field 'mHighLightButton' and method 'clickHighlight'"), R.id.dialog_confirmation_highlight_button, "field 'mHighLightButton'", Button.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

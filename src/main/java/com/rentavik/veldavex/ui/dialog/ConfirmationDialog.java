/*
 * Dialog subclass of BaseDialog whose constructor passes null to the base constructor.
 */
package com.rentavik.veldavex.ui.dialog;

import app.ui.base.BaseDialog;

public class ConfirmationDialog extends BaseDialog {

    protected ConfirmationDialog() {
        super(null);
    }
}

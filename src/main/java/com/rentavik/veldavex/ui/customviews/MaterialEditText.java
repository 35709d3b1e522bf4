/*
 * An edit text that can carry one Validator: isValid runs it on the current text, sets or clears
 * the field's error to match, and returns the result. Without a validator every value passes.
 */
package com.rentavik.veldavex.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import validation.Validator;

/**
 * EditText checked by a Validator: isValid runs it and shows its message as the field's error.
 */
public class MaterialEditText extends AppCompatEditText {
    private Validator validator;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public boolean isValid() {
        if (validator == null) {
            return true;
        }
        // A null text is checked as an empty string, so the validator always gets a value.
        CharSequence text = getText() == null ? "" : getText();
        boolean valid = validator.validate(text, text.length() == 0);
        setError(valid ? null : validator.getErrorMessage());
        return valid;
    }
}

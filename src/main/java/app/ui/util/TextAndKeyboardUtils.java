/*
 * Static text and keyboard helpers. createSpannable wraps a string in a ScaledTypefaceSpan
 * covering the whole text, giving a relative size. The keyboard helpers get InputMethodManager
 * from the view's context; hiding targets the view's window token, and showing targets the given
 * EditText. showKeyboard can first reset focus, text and cursor before asking for the keyboard.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TextAndKeyboardUtils {

    public static CharSequence createSpannable(final String string, final Typeface tf, final float scale) {
        SpannableString ss = new SpannableString(string);
        // The scale is negated so that the span uses its relative branch: scale 1.2 becomes -1.2,
        // giving 1.2 times the current text size. A negative scale would turn into an absolute
        // size instead.
        ss.setSpan(new ScaledTypefaceSpan(tf, -scale), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public static void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 sets no hide options. The token comes from the view's window, so the
        // view needs to be attached to one.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText currentFocus, boolean hackS3Bug) {
        // When the flag is set, the field is focused and its text reassigned, then the cursor is
        // moved to the end and made visible, all before showSoftInput is called.
        if (hackS3Bug) {
            currentFocus.requestFocus();
            currentFocus.setText(currentFocus.getText());
            currentFocus.setSelection(currentFocus.getText().length());
            currentFocus.setCursorVisible(true);
        }

        InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is passed as the view that will receive input, with no extra show flags.
        imm.showSoftInput(currentFocus, 0);
    }
}

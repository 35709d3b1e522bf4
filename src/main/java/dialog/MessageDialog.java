/*
 * Holds an AlertDialog.Builder set up once in the constructor; each show call builds and shows a
 * new dialog from it.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with an OK button; the listener, if any, hears the OK.
 */
public class MessageDialog {
    private final AlertDialog.Builder builder;

    public MessageDialog(Context context, String message) {
        // With no title and no listener, OK only dismisses the dialog.
        this(context, null, message, null);
    }

    public MessageDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, listener);
    }

    public void show() {
        builder.show();
    }
}

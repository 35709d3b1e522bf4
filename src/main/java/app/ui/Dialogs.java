/*
 * Builds two dialogs: a profile card that asks whether to sign in with an account already found
 * and reports the answer through a callback, and a plain OK/Cancel alert that is shown at once.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rentavik.veldavex.R;

import analytics3.Action;
import analytics3.AnalyticsTracker;

import callback.IntentCallback;

import session.UserProfile;

import java.util.HashMap;

public class Dialogs {

  /**
   * Returns the dialog without showing it, so the caller must call show().
   */
  public static Dialog showLoginFoundDialog(Context context, UserProfile profile,
                                            final IntentCallback<Boolean> callback) {
    final Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet_No_Anim);
    dialog.setContentView(R.layout.dlg_login_found);
    dialog.setCancelable(true);

    final View signin = dialog.findViewById(R.id.yes_sign_in);
    final View close = dialog.findViewById(R.id.close_button);
    final ImageView imageView = (ImageView) dialog.findViewById(R.id.user_image);
    final ImageView badge1 = (ImageView) dialog.findViewById(R.id.user_badge);
    final TextView badge2 = (TextView) dialog.findViewById(R.id.badge2_name);
    final TextView name = (TextView) dialog.findViewById(R.id.user_name);
    final TextView speciality = (TextView) dialog.findViewById(R.id.user_speciality);

    name.setText(profile.getName());
    // Falls back to the profile's default speciality when the specialty is null or empty.
    String splte = profile.getSpecialty();
    if (!TextUtils.isEmpty(splte)) {
      speciality.setText(splte);
    } else {
      speciality.setText(profile.defaultSpeciality);
    }

    ImageLoaderConfig.loadUserImage(profile.firstInitial, profile.lastInitial,
        profile.profilePic, imageView);

    // Both buttons share this listener; result is true only for the sign-in button, so the close
    // button reports false.
    final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean result = v.getId() == R.id.yes_sign_in;
        dialog.dismiss();

        // The analytics event is sent after the callback, only when a callback was given, and for
        // either button.
        if(callback!=null) {
          callback.onResult(result);
          HashMap<String, String> params = new HashMap<>();
          params.put("method", "From Other App Login Detail");
          AnalyticsTracker.setParams(params);
          AnalyticsTracker.forCategoryName("Success").setScreenName("email already registered")
              .setAction(Action.SIGNUP);
        }
      }
    };

    signin.setOnClickListener(clickListener);
    close.setOnClickListener(clickListener);
    // This overrides the earlier setCancelable(true), so the back key and outside taps do not
    // close it; only the two buttons do.
    dialog.setCancelable(false);
    return dialog;
  }

  public static void showAlertDialog(Context context, String msg,
      DialogInterface.OnClickListener onClickListener) {

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
        R.style.Theme_AppCompat_Light_Dialog_Alert);
    alertDialogBuilder.setMessage(msg);

    // The caller's listener, which may be null, runs only for OK; Cancel just dismisses.
    alertDialogBuilder.setPositiveButton("OK", onClickListener);

    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    alertDialogBuilder.show();
  }
}

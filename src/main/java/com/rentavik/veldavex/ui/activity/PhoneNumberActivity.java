/*
 * Collects a country calling code and phone number, checks the number with the server, then saves
 * the user's profession, specialty and contact and hands off to SyncActivity. onCreate prefills
 * the code from the SIM country; when that is empty it runs a background fetch whose JSON response
 * carries a countryCode. Continue runs validatePhoneNumber, which calls saveUserAndSync on a true
 * result; a false result sets validationDisabled, so the next press saves without checking. Back
 * asks for confirmation and then saves and syncs without validating. All these steps share the
 * single progressDialog field, so each path either dismisses the current dialog before creating
 * another or reuses one that is still showing.
 */
package com.rentavik.veldavex.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.rentavik.veldavex.R;
import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;
import app.api.BackgroundRunner;
import app.api.SyncStatus;
import app.phone.PhoneNumber;
import app.ui.util.AuthUtils;
import app.ui.util.TextAndKeyboardUtils;
import callback.IntentCallback;
import com.rentavik.veldavex.database.AppDataWriter;
import document.LoginResponse;
import com.rentavik.idi.ui.sync.SyncActivity;

import org.json.JSONObject;

/**
 * 1.Details like country id , phone number are inflated and displayed on UI
 * 2.Calls Phone number verifier
 */
public class PhoneNumberActivity extends BaseActivity {

    /**
     * Picks the progress message in showProgressDialog; read from saved state or intent extras,
     * and true when the extra is absent.
     */
    private boolean fromSignUp;
    private String profession;
    private String specialty;
    /**
     * Copied into regId only when non-empty.
     */
    private String mcaNumber;

    private EditText countryCodeField;
    private EditText phoneField;

    private ProgressDialog progressDialog;
    /**
     * Set after the server rejects a number and kept across recreation under "disable_validation";
     * once true, Continue skips the server check.
     */
    private boolean validationDisabled;

    /**
     * These extra keys must match the ones onCreate reads and onSaveInstanceState writes, since
     * both sources are read through the same Bundle.
     */
    public static Intent createIntent(Context context, boolean fromSignUp, String profession, String specialty, String mcaNumber) {
        Intent intent = new Intent(context, PhoneNumberActivity.class);
        intent.putExtra("extra_from_signup", fromSignUp);
        intent.putExtra("extra_profession", profession);
        intent.putExtra("extra_specialty", specialty);
        intent.putExtra("extra_mca_number", mcaNumber);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it only opens the skip confirmation.
        confirmSkip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phone_num);
        // Saved state takes precedence over the intent extras, which works because
        // onSaveInstanceState writes the same four keys.
        Bundle args = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        boolean isSignUp = true;
        fromSignUp = args.getBoolean("extra_from_signup", isSignUp);
        profession = args.getString("extra_profession", "");
        specialty = args.getString("extra_specialty", "");
        mcaNumber = args.getString("extra_mca_number", "");

        countryCodeField = (EditText) findViewById(R.id.country_code);
        phoneField = (EditText) findViewById(R.id.phone_number);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setToolbarTitle(getString(R.string.verification), toolbar);

        findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onContinueClicked();
            }
        });

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String countryIso = telephonyManager.getSimCountryIso();
        // The ISO is lowercased before the lookup in AuthUtils.getCountryCode; an empty SIM
        // country falls back to the background lookup in detectCountry.
        if (!TextUtils.isEmpty(countryIso = countryIso.toLowerCase())) {
            setCountryCode(AuthUtils.getCountryCode(getResources(), countryIso));
        } else {
            detectCountry();
        }

        // Runs on every creation, so recreation after rotation logs OPENED again.
        AnalyticsTracker.forCategory(Category.SIGNUP).setScreen(Screen.PHONE_NUMBER_SCREEN).setAction(Action.OPENED);
    }

    @Override
    public void onDestroy() {
        // Dismissing before super keeps a still-showing dialog from outliving the activity's
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored here rather than in onCreate because it is not one of the intent extras.
            validationDisabled = savedInstanceState.getBoolean("disable_validation");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, "Phone number verification");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The four intent keys are written too, so onCreate can rebuild the screen from this
        // bundle alone.
        outState.putBoolean("disable_validation", validationDisabled);
        outState.putBoolean("extra_from_signup", fromSignUp);
        outState.putString("extra_profession", profession);
        outState.putString("extra_specialty", specialty);
        outState.putString("extra_mca_number", mcaNumber);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so callers can call it
     * unconditionally.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void goToSync() {
        // The keyboard was opened for phoneField; getCurrentFocus() is null when no view holds focus.
        TextAndKeyboardUtils.hideKeyboard(phoneField);
        Intent intent = new Intent(PhoneNumberActivity.this, SyncActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so Back from SyncActivity does not return here.
        finish();
    }

    /**
     * Reuses the dialog from validatePhoneNumber when it is still showing. It builds a
     * LoginResponse from the session user id, the extras and the typed code and number, writes
     * profession and specialty locally, then syncs in the background. The dialog is dismissed
     * before the caller's callback runs, and the callback may be null.
     */
    public void saveUserAndSync(final IntentCallback<LoginResponse> callback) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            showProgressDialog();
        }
        LoginResponse user = new LoginResponse();
        user.userId = getDailyRoundApplication().getSession().userId;
        user.profession = profession;
        user.specialty = specialty;
        user.isCancelled = true;
        final String phone = phoneField.getText().toString();
        final String code = countryCodeField.getText().toString();
        if (!TextUtils.isEmpty(mcaNumber)) {
            user.regId = mcaNumber;
        }
        // Built from the raw field text, which is unchecked on the skip path and after a rejected
        // number.
        user.primaryContact = new PhoneNumber(code, phone).toJson();
        // The local write happens before the sync starts and does not depend on its result.
        AppDataWriter.updateProfessionAndSpeciality(this, user);
        BackgroundRunner.runSyncAsync(this, user, new IntentCallback<LoginResponse>() {

            @Override
            public void onResult(LoginResponse param) {
                dismissProgressDialog();
                if (callback != null) {
                    callback.onResult(param);
                }
            }
        });
    }

    /**
     * Always creates a new dialog and overwrites the field, so callers dismiss any previous one
     * first or it would stay on screen with no reference.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        if (fromSignUp) {
            progressDialog.setMessage(getString(R.string.getting_started));
        } else {
            progressDialog.setMessage(" updating data ...");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Country ISO code will be  used to determine country for normalized phone
     * number in international format
     */
    private void detectCountry() {
        // Dismissing first keeps progressDialog pointing at the only visible dialog.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Finding your country");
        // Touching outside closes this dialog and leaves the code field open for manual entry.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        BackgroundRunner.runFetchAsync(this, new SyncStatus(), new IntentCallback<SyncStatus>() {

            @Override
            public void onResult(SyncStatus param) {
                try {
                    dismissProgressDialog();
                    // A missing body, non-JSON text or an absent countryCode key throws and is
                    // only printed, leaving the code field empty; the dialog is already dismissed
                    // by then.
                    JSONObject json = new JSONObject(param.responseBody);
                    String iso = json.getString("countryCode");
                    applyDetectedCountry(iso);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the country code for the detected country
     */
    private void applyDetectedCountry(String iso) {
        dismissProgressDialog();
        // The fetched ISO is passed as received, without the lowercasing used on the SIM path.
        setCountryCode(AuthUtils.getCountryCode(getResources(), iso));
        focusPhoneField();
    }

    /**
     * Prefix with "+"
     */
    private void setCountryCode(String code) {
        // A null or empty lookup result leaves the field untouched and skips the focus change.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (!code.startsWith("+")) {
            // For example "1" becomes "+1", while "+1" is kept as is.
            code = "+".concat(code);
        }
        countryCodeField.setText(code);
        phoneField.requestFocus();
        focusPhoneField();
    }

    /**
     * Show soft keyboard for phone field
     */
    private void focusPhoneField() {
        // Posted 500 ms later on the calling thread's looper, so the keyboard opens after focus
        // has moved to the phone field.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                TextAndKeyboardUtils.showKeyboard(phoneField, true);
            }
        }, 500);
    }

    /**
     * Asks for confirmation when the user wants to skip
     */
    private void confirmSkip() {
        // The negative button only closes the dialog and the user stays on this screen.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.sure_to_skip_phone)
                .setPositiveButton(R.string.yes_skip, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skipping saves and syncs without the number check, which refused the skip
                        // with "Invalid Phone Number" when no number was typed.
                        saveUserAndSync(new IntentCallback<LoginResponse>() {

                            @Override
                            public void onResult(LoginResponse param) {
                                // SKIPPED is logged only once the sync callback returns, right
                                // before leaving.
                                AnalyticsTracker.forCategory(Category.SIGNUP).setScreen(Screen.PHONE_NUMBER_SCREEN).setAction(Action.SKIPPED);
                                goToSync();
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create().show();

    }

    /**
     * Click on continue button
     */
    private void onContinueClicked() {
        // ENTERED is logged on every press, before validation and whatever its outcome.
        AnalyticsTracker.forCategory(Category.SIGNUP).setScreen(Screen.PHONE_NUMBER_SCREEN).setAction(Action.ENTERED);
        validatePhoneNumber(new IntentCallback<LoginResponse>() {

            @Override
            public void onResult(LoginResponse param) {
                goToSync();
            }
        });
    }

    /**
     * Call background runner to validate phone number against server
     */
    private void validatePhoneNumber(final IntentCallback<LoginResponse> callback) {
        // After one rejection, the next press skips the server and saves whatever is typed.
        if (validationDisabled) {
            saveUserAndSync(callback);
            return;
        }
        // Replaces any current dialog with a fresh one, which saveUserAndSync then reuses instead
        // of opening a second.
        dismissProgressDialog();
        showProgressDialog();
        LoginResponse user = new LoginResponse();
        user.userId = getDailyRoundApplication().getSession().userId;
        final String phone = phoneField.getText().toString();
        final String code = countryCodeField.getText().toString();
        // Only the user id and the contact are sent for the check.
        user.primaryContact = new PhoneNumber(code, phone).toJson();
        BackgroundRunner.runBooleanAsync(this, user,
                new IntentCallback<Boolean>() {

                    @Override
                    public void onResult(Boolean param) {
                        // The result can arrive after the screen was closed; returning early
                        // avoids starting a sync or showing a toast for a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        if (param) {
                            saveUserAndSync(callback);
                        } else {
                            // Logs code and number joined, e.g. "+1" and "5550100" become
                            // "+15550100".
                            AnalyticsTracker.forCategory(Category.SIGNUP).setScreen(Screen.PHONE_NUMBER_SCREEN).setAction(new Action("Invalid Phone Number").setExtra(code+phone));
                            // Skip validation on the next attempt, just save and sync
                            validationDisabled = true;
                            dismissProgressDialog();
                            Toast.makeText(PhoneNumberActivity.this, "Invalid Phone Number", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}

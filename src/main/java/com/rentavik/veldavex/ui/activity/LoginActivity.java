/*
 * Email and password sign-in screen. When the intent carries flush_db, onCreate first wipes the
 * session, local data and stored tokens, then builds the views, the Facebook SDK and the callback
 * manager. Text watchers keep the login button enabled only while both fields hold text. A tap
 * validates the input, checks the network and sends the credentials through BackgroundRunner. A
 * success goes on to SyncActivity, on API N and above only once READ_PHONE_STATE is granted. A 409
 * offers sign-up, and any other failure shows the mismatch text. Back always leads to
 * OnBoardingActivity.
 */
package com.rentavik.veldavex.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.idi.ui.forgotpassword.ForgotPasswordActivity;
import com.rentavik.idi.ui.sync.SyncActivity;

import java.util.HashMap;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;
import app.api.BackgroundRunner;
import app.ui.util.ActivityUtils;
import app.ui.util.AppLogger;
import app.ui.util.DeviceUtil;
import app.ui.util.NetworkUtils;
import callback.IntentCallback;
import dialog.MessageDialog;
import document.LoginResponse;

public class LoginActivity extends AppCompatActivity {

    private EditText emailEdit, passwordEdit;
    private DRTextView forgotPasswordView, enterIdPasswordText, passwordMismatchText;
    private Button loginButton;
    private AppCompatImageButton backButton, viewPasswordButton;
    /**
     * Created in onCreate and used only to forward activity results; onActivityResult depends on
     * it being non-null.
     */
    private CallbackManager callbackManager;

    private void bindListeners() {
        // Every edit first disables the button and then re-checks both fields, so after each
        // change the button is enabled only when neither field is empty.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                disableLoginButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so whitespace alone enables the button;
                // attemptLogin trims before validating.
                if (emailEdit.getText().toString().isEmpty() ||
                        passwordEdit.getText().toString().isEmpty())
                    disableLoginButton();
                else
                    enableLoginButton();
            }
        });

        // Same rule as the email watcher, so an edit in either field re-checks both.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                disableLoginButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emailEdit.getText().toString().isEmpty() ||
                        passwordEdit.getText().toString().isEmpty())
                    disableLoginButton();
                else
                    enableLoginButton();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling on tap blocks repeated submissions; the result callback never
                // re-enables the button, only a later edit to either field does.
                disableLoginButton();
                attemptLogin();
                AnalyticsTracker.forCategory(Category.LOGIN)
                        .setScreen(Screen.LOGIN_FORM)
                        .setAction(Action.LOGIN);
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent forgotPasswordIntent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(forgotPasswordIntent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                AnalyticsTracker.forCategory(Category.LOGIN)
                        .setScreen(Screen.FORGOT_PASSWORD)
                        .setAction(Action.OPENED);
            }
        });

        backButton.setOnClickListener(this::onBackClicked);
        viewPasswordButton.setOnClickListener(this::togglePasswordVisibility);
    }


    /**
     * Checks run in a fixed order: email format, then the password rule, then connectivity; only
     * when all three pass is a request sent.
     */
    private void attemptLogin() {
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (!DeviceUtil.EMAIL_PATTERN.matcher(email).matches()) {
            new MessageDialog(this, "Invalid email!", "", null).show();
        } else if (password.length() <= 2 && password.contains("-")) {
            new MessageDialog(this, "Invalid password!", "", null).show();
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // The same LoginResponse type carries the credentials out and the result back to
            // performLogin's callback.
            final LoginResponse loginRequest = new LoginResponse();
            loginRequest.email = email;
            loginRequest.password = password;
            performLogin(loginRequest);
        } else {
            // Offline attempts show a dialog and record an "offline" error event instead of
            // sending anything.
            showErrorDialog(getResources().getString(R.string.please_check_internet_settings));
            AnalyticsTracker.forCategoryName("error").setScreenName("offline")
                    .setAction(Action.LOGIN);
        }
    }


    private void disableLoginButton() {
        loginButton.setClickable(false);
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.3f);
    }

    private void enableLoginButton() {
        loginButton.setClickable(true);
        loginButton.setEnabled(true);
        loginButton.setAlpha(1f);
    }

    /**
     * The button starts disabled before the watchers are attached, so it stays off until both
     * fields have been typed into.
     */
    private void initViews() {
        RelativeLayout facebook = findViewById(R.id.facebook_signupButton);

        emailEdit = findViewById(R.id.login_email_edit_text);
        passwordEdit = findViewById(R.id.login_password_edit_text);
        forgotPasswordView = findViewById(R.id.tvForgotPassword);
        loginButton = findViewById(R.id.login_button);
        backButton = findViewById(R.id.btnBack);
        viewPasswordButton = findViewById(R.id.ibViewPassword);
        enterIdPasswordText = findViewById(R.id.tvEnterIdPassword);
        passwordMismatchText = findViewById(R.id.tvIdPasswordMismatch);

        disableLoginButton();
        bindListeners();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void togglePasswordVisibility(View view) {
        // Only the HideReturnsTransformationMethod singleton counts as "revealed"; any other
        // method, including the layout's initial one, takes the else branch and reveals the
        // password, e.g. the first tap on a masked field shows it and switches to the hide icon.
        if (passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            viewPasswordButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_view));
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            viewPasswordButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_hide));
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Records analytics for an email login, clears DailyRoundApplication.needsSync, opens
     * SyncActivity and finishes, so Back cannot return to this form.
     */
    private void onLoginSuccess() {

        HashMap<String,String> props=new HashMap<>();
        props.put("method","Email");
        props.put("Status","Success");
        AnalyticsTracker.setParams(props);
        AnalyticsTracker.forCategory(Category.LOGIN).setScreenName("Login Success")
                .setAction(Action.LOGIN);
        DailyRoundApplication.needsSync = false;
        final Intent profileIntent = new Intent(LoginActivity.this, SyncActivity.class);
        startActivity(profileIntent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        finish();
    }

    private void performLogin(final LoginResponse loginRequest) {
        // The callback may arrive after the activity is gone; the isAlive check keeps it from
        // touching views or starting screens then.
        BackgroundRunner.runUpdateAsync(this, loginRequest, new IntentCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse response) {
                if (ActivityUtils.isAlive(LoginActivity.this)) {
                    if (response.success) {
                        // The success path runs only on API level N and above, where the
                        // READ_PHONE_STATE grant is checked first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (checkSelfPermission(
                                    Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Request code 123 is matched in onRequestPermissionsResult, which
                                // calls onLoginSuccess once the permission is granted.
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_PHONE_STATE},
                                        123);
                            } else {
                                // Permission already held: the hint text returns, the mismatch
                                // text is cleared, and login finishes right away.
                                enterIdPasswordText.setVisibility(View.VISIBLE);
                                passwordMismatchText.setVisibility(View.GONE);
                                onLoginSuccess();
                            }
                        }
                    } else if (response.statusCode == 409) {
                        // On 409 the dialog says the email was not found and offers sign-up with
                        // the email from the response.
                        showEmailNotFoundDialog(response.email);
                        HashMap<String,String> props=new HashMap<>();
                        props.put("method","Email");
                        props.put("Status","error");
                        AnalyticsTracker.setParams(props);
                        AnalyticsTracker.forCategoryName("error").setScreenName("Email not exist")
                                .setAction(Action.LOGIN);
                    } else {
                        // Every other failure is treated as a wrong password: the error message is
                        // logged and the mismatch text replaces the hint.
                        AnalyticsTracker.forCategoryName("error").setScreenName("Wrong password")
                                .setAction(Action.LOGIN);
                        AppLogger.log(" wrong password message ", response.getErrorMessage(LoginActivity.this));
                        enterIdPasswordText.setVisibility(View.GONE);
                        passwordMismatchText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Returns without showing anything once the activity is dead; otherwise it shows the message
     * with an OK button and records the message text as an analytics action.
     */
    private void showErrorDialog(String msg) {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        AnalyticsTracker.forCategory(Category.SIGNUP).setScreen(Screen.LOGIN_FORM)
                .setAction(new Action(msg));
    }


    /**
     * "Sign Up" opens SignupActivity with the email and closes this screen; "Try Again" only
     * dismisses the dialog and leaves the form as it was.
     */
    private void showEmailNotFoundDialog(final String email) {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        String msg = getString(R.string.email_not_found);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(msg);
        builder.setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = SignupActivity.createIntent(LoginActivity.this, email);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("Try Again", null);
        builder.show();
        AnalyticsTracker.forCategory(Category.SIGNUP).setScreen(Screen.LOGIN_FORM)
                .setAction(new Action(msg));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Facebook callback manager after the superclass has handled them.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Runs for both the system back key and the on-screen back button, and always reopens
        // onboarding with move_to_last set.
        super.onBackPressed();
        Intent intent = new Intent(LoginActivity.this, OnBoardingActivity.class);
        intent.putExtra("move_to_last", true);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("flush_db", false)) { // the server ended the session (1203): the local one goes too
            ((DailyRoundApplication) getApplication()).setSession(null);
            // Local data is cleared first, then both tokens are removed; commit writes them
            // synchronously, so they are gone before the layout loads.
            com.rentavik.veldavex.database.AppDataWriter.clearAllData(this);
            getSharedPreferences("DRSharedPreference", 0).edit().remove("USER_TOKEN").remove("USER_REFRESH_TOKEN").commit();
        }
        setContentView(R.layout.activity_login);
        // The SDK is initialised before the callback manager is created from it.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        initViews();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen on every resume, including a return from the forgot-password screen.
        AnalyticsTracker.trackScreen(this, "Sign in");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 123, from performLogin's permission request, is handled here; other codes go
        // to the superclass.
        switch (requestCode) {
            case 123:
                // An interrupted request delivers empty results; treat it as denied.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // On denial the user gets a toast and stays on the form; login does not
                    // continue.
                    Toast.makeText(this, "READ_PHONE_STATE Denied", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Unlike the already-granted path, this one leaves the hint and mismatch texts as
                // they are.
                onLoginSuccess();
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}

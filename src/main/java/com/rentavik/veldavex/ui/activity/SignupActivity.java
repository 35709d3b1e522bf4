/*
 * Email sign-up form. onCreate binds the four fields, pre-fills the email from saved state or from
 * the extra that createIntent writes, and wires the accept button and the login link.
 * attemptSignup validates the input in a fixed order and, when a network is available, passes a
 * LoginResponse to submitSignup. submitSignup shows a progress dialog and calls
 * BackgroundRunner.signUp. Its callback moves on to profession selection or sync, offers the login
 * screen when the email is already registered, or shows a retry message, logging analytics for
 * each outcome.
 */
package com.rentavik.veldavex.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.customviews.MaterialTextView;
import com.rentavik.idi.ui.sync.SyncActivity;

import java.util.HashMap;
import java.util.regex.Pattern;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;
import app.api.BackgroundRunner;
import app.api.SyncStatus;
import app.ui.util.NetworkUtils;
import callback.IntentCallback;
import dialog.MessageDialog;
import document.LoginResponse;

public class SignupActivity extends BaseActivity {

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
    );

    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText passwordField;
    private Button acceptButton;
    private MaterialTextView termsTextView;

    /**
     * Reported to analytics as "Yes" or "No" after a successful sign-up.
     */
    private boolean photoIncluded = false;

    /**
     * OK opens the login screen and closes this one; the message itself is also logged as an
     * analytics action.
     */
    private void showAlreadyRegisteredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this,
                R.style.Theme_AppCompat_Light_Dialog_Alert
        );
        builder.setMessage(getResources().getString(R.string.email_already_registered_message));

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                finish();
            }
        });
        builder.show();

        AnalyticsTracker.forCategory(Category.SIGNUP)
                .setScreen(Screen.SIGNUP_FORM)
                .setAction(new Action(getResources().getString(R.string.email_already_registered_message)));
    }

    /**
     * onCreate reads the email back under the same "extra_email" key.
     */
    public static Intent createIntent(Context context, String prefilledEmail) {
        Intent intent = new Intent(context, SignupActivity.class);
        intent.putExtra("extra_email", prefilledEmail);
        return intent;
    }

    /**
     * Checks run in order: all four fields non-empty, then email format, then password length of
     * at least 4, then network. For example, a valid email with password "abc" stops at the length
     * check and nothing is sent.
     */
    private void attemptSignup() {
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        if (firstName.length() > 0 && lastName.length() > 0 && email.length() > 0 && password.length() > 0) {
            if (!isValidEmail(email)) {
                emailField.setError("Invalid Email");
                return;
            } else {
                if (password.length() < 4) {
                    passwordField.setError("enter 4 or more characters");
                } else {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                        LoginResponse request = new LoginResponse();
                        request.fname = firstName;
                        request.lname = lastName;
                        request.email = email;
                        request.password = password;

                        // The request is sent without a profile picture.
                        request.profilePic = null;
                        submitSignup(request);
                    } else {
                        String message = getResources().getString(R.string.please_check_internet_settings);
                        showErrorDialog(message);
                    }
                }
            }
        } else {
            // When all four fields are empty, one dialog is shown. Otherwise only the first empty
            // field gets "Required", checked in the order email, first name, last name, password,
            // so with email and last name both empty only email is flagged.
            if (firstName.length() == 0 && lastName.length() == 0 && email.length() == 0 && password.length() == 0) {
                MessageDialog dialog = new MessageDialog(this, "All fields are mandatory", "", null);
                dialog.show();
            }

            else if (emailField.getText().length() == 0) {
                emailField.setError("Required");
            } else if (firstNameField.getText().length() == 0) {
                firstNameField.setError("Required");
            } else if (lastNameField.getText().length() == 0) {
                lastNameField.setError("Required");
            } else if (passwordField.getText().length() == 0) {
                passwordField.setError("Required");
            }
        }
    }

    private void bindViews() {
        firstNameField = (EditText) findViewById(R.id.sign_up_first_name_edit_text);
        lastNameField = (EditText) findViewById(R.id.sign_up_last_name_edit_text);
        emailField = (EditText) findViewById(R.id.sign_up_email_edit_text);
        passwordField = (EditText) findViewById(R.id.sign_up_password_edit_text);
        acceptButton = (Button) findViewById(R.id.sign_up_accept_button);
        termsTextView = (MaterialTextView) findViewById(R.id.sign_up_terms_text_view);
        // The terms text is built here because it needs termsTextView, which is only available
        // after the lookups above.
        setupTermsText();
        // Shows the keyboard on entry and resizes the layout around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Delegates to EMAIL_PATTERN with matches(), so the whole string must fit, not just part of
     * it.
     */
    public static final boolean isValidEmail(String target) {
        return EMAIL_PATTERN.matcher(target).matches();
    }

    /**
     * If building or showing the dialog throws, the message falls back to a short toast.
     */
    private void showErrorDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this,
                    R.style.Theme_AppCompat_Light_Dialog_Alert
            );
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            builder.show();

            AnalyticsTracker.forCategory(Category.SIGNUP)
                    .setScreen(Screen.SIGNUP_FORM)
                    .setAction(new Action(message));
        } catch (Exception e) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupListeners() {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSignup();
            }
        });
        TextView alreadyHaveAccountTextView = (TextView) findViewById(R.id.already_have_account_layout);
        // The login link text is bolded via HTML; tapping anywhere on the view opens the login
        // screen and finishes this one.
        Spanned align = Html.fromHtml("Already have account? <strong>Log In</strong>");
        alreadyHaveAccountTextView.setText(align);
        alreadyHaveAccountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                finish();
            }
        });
    }

    private void setupTermsText() {
        // The two links open WebViewActivity bookmark intents: 1 for the terms and 2 for the
        // privacy policy.
        Spanned align = Html.fromHtml("<p>By signing up, you accept the <font color='#b92b27'><u>Terms & Conditions</u></font> and <u><font color='#b92b27'>Privacy Policy</u></font></p>");
        ClickableSpan termsAndServicesCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebViewActivity.createBookmarkIntent(context, 1));
            }
        };
        ClickableSpan privacyPolicyCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebViewActivity.createBookmarkIntent(context, 2));
            }
        };

        SpannableString ss = new SpannableString(align);

        int colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);

        // Character ranges of the terms and privacy policy links in the text above
        ForegroundColorSpan cs = new ForegroundColorSpan(colorPrimary);
        // In the rendered text "Terms & Conditions" starts at 30 and ends before 48, and "Privacy
        // Policy" covers 53 to 67, so any change to the sentence needs these offsets recounted.
        ss.setSpan(termsAndServicesCS, 30, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(cs, 30, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicyCS, 53, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(colorPrimary), 53, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setText(ss);
    }

    private void submitSignup(final LoginResponse request) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.progress_bar_one_moment_text));
        dialog.show();
        BackgroundRunner.signUp(this, request, new IntentCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse response) {
                try {
                    // Dismissal failures are only printed, so the result is still handled.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The response is read as a SyncStatus for its success flag and status code.
                SyncStatus status = response;
                if (status.success) {

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "email sign up");
                    params.put("Photo included", photoIncluded ? "Yes" : "No");
                    AnalyticsTracker.setParams(params);

                    AnalyticsTracker.forCategoryName("Success")
                            .setScreenName("email sign up")
                            .setAction(Action.SIGNUP);
                    // The flag defaults to true, so callers that omit it send the new user to
                    // profession selection, while false goes straight to sync.
                    boolean isMedicalProfession = getIntent().getBooleanExtra("is_medical_profession", true);
                    DailyRoundApplication.isGuest = false;
                    Class clz = isMedicalProfession ? ProfessionSelectionActivity.class : SyncActivity.class;
                    Intent intent = new Intent(SignupActivity.this, clz);
                    // The next screen learns that it follows a sign-up; its started-from value is
                    // "signup", not "notification", so BaseActivity's notification handling stays
                    // off there.
                    intent.putExtra("is_sign_up", true);
                    intent.putExtra(BaseActivity.startedFromExtra, "signup");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    finish();
                } else if (status.statusCode == 409) {
                    showAlreadyRegisteredDialog();

                    AnalyticsTracker.forCategoryName("error")
                            .setScreenName("email already registered")
                            .setAction(Action.SIGNUP);
                } else {
                    String message = getResources().getString(R.string.please_try_again_text);
                    showErrorDialog(message);
                    AnalyticsTracker.forCategoryName("error")
                            .setScreenName("email sign up")
                            .setActionName("Signup failed");

                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the onboarding screen is opened with "move_to_last" set
        // and this activity finishes.
        super.onBackPressed();
        Intent intent = new Intent(SignupActivity.this, OnBoardingActivity.class);
        intent.putExtra("move_to_last", true);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signup);

        bindViews();

        // Saved state wins; the intent extras are consulted only when there is none, so the email
        // is pre-filled from createIntent on a fresh start.
        if (icicle == null)
            icicle = getIntent().getExtras();
        if (icicle != null) {
            if (icicle.containsKey("extra_email")) {
                emailField.setText(icicle.getString("extra_email"));
            }
        }

        AnalyticsTracker.forCategory(Category.SIGNUP)
                .setScreen(Screen.SIGNUP_FORM)
                .setAction(Action.OPENED);
        setupListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(this, "Sign up");
    }

    /**
     * The View parameter lets this serve as a click handler; it just runs the normal back
     * handling.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }
}

/*
 * Signup and login entry screen reached from the splash. onCreate reads the is_family_app_present
 * extra, shows GetStartedFragment and sets up the Facebook SDK and its callback manager; the login
 * options stay hidden while a related app is present. From there the user can open
 * LoginOptionsFragment, go to LoginActivity or start Facebook login. A Facebook login token is
 * sent through BackgroundRunner.runRefreshAsync and the result routes to profession selection or
 * SyncActivity. An auto-sign broadcast with a parsed profile shows a confirmation dialog that
 * saves the session and goes to sync, and onDestroy dismisses that dialog and unregisters the
 * receiver.
 */
package com.rentavik.veldavex.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.AppDataWriter;
import com.rentavik.veldavex.services.AutoSignReceiver;
import com.rentavik.veldavex.ui.customviews.MaterialEditText;
import com.rentavik.idi.ui.sync.SyncActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;

import org.json.JSONObject;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;
import document.LoginResponse;
import callback.IntentCallback;
import app.ui.Dialogs;
import session.UserProfile;
import app.onboarding.GetStartedFragment;
import app.onboarding.LoginOptionsFragment;
import app.api.BackgroundRunner;
import app.ui.util.AppLogger;
import app.ui.util.AuthUtils;
import app.ui.util.DeviceUtil;
import app.ui.util.NetworkUtils;
import validation.Validator;

public class OnBoardingActivity extends BaseActivity {

    private static final String LOG_TAG = OnBoardingActivity.class.getSimpleName();

    /**
     * Created in showFirstFragment. onCreate, the broadcast receiver and a declined auto-sign
     * dialog use it to toggle the visibility of the login options.
     */
    GetStartedFragment loginFragment;
    /**
     * Null until onGetStartedClicked runs, which is why submitEmailSignUp checks it before calling
     * isMedicalProfession.
     */
    LoginOptionsFragment getStartedFragment;
    /**
     * Created in onCreate. onActivityResult forwards every result to it, so it must exist before
     * any activity result arrives.
     */
    private CallbackManager callbackManager;
    /**
     * Kept so autoSignIn does not stack a second dialog over a showing one, and so onDestroy can
     * dismiss it.
     */
    private Dialog autoSignDialog;
    /**
     * Copied in onCreate from the intent extra set by the splash; false when the extra is absent.
     */
    boolean familyAppPresent = false;

    /**
     * Shows a progress dialog, sends the email and password through
     * BackgroundRunner.runRefreshAsync and routes in the callback. On success it goes to
     * ProfessionSelectionActivity when the options fragment reports a medical profession,
     * otherwise to SyncActivity. Status 405 shows the already-registered message and moves to
     * LoginActivity; any other failure only dismisses the progress dialog.
     */
    private void submitEmailSignUp(String email,String password){
        final ProgressDialog progressDialog = new ProgressDialog(OnBoardingActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.progress_bar_one_moment_text));
        progressDialog.show();
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.email = email;
        loginResponse.credential = password;
        BackgroundRunner.runRefreshAsync(this, loginResponse, new IntentCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse result) {
                try {
                    // Any exception from dismiss is swallowed so the routing below still runs.
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                // The cache reset and the login-success hook run for every result, whether or not
                // it succeeded.
                DeviceUtil.resetCache();
                DeviceUtil.onLoginSuccess(OnBoardingActivity.this);
                if (result.success) {
                    Intent i;
                    if (getStartedFragment != null && getStartedFragment.isMedicalProfession()) {
                        i = new Intent(OnBoardingActivity.this, ProfessionSelectionActivity.class);
                    } else {
                        i = new Intent(OnBoardingActivity.this, SyncActivity.class);
                    }
                    i.putExtra(BaseActivity.startedFromExtra, "facebook");
                    i.putExtra("is_sign_up",true);
                    startActivity(i);
                    OnBoardingActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    finish();
                } else {
                    if(result.statusCode == 405){
                        showErrorDialog(getResources().getString(R.string.email_already_registered_message));
                        AnalyticsTracker.forCategoryName("error")
                                .setScreenName("email already registered")
                                .setAction(Action.SIGNUP);
                        Intent i = new Intent(OnBoardingActivity.this, LoginActivity.class);
                        startActivity(i);
                        OnBoardingActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * Replaces the contents of frame_layout with a new GetStartedFragment built from
     * familyAppPresent. The transaction is not added to the back stack, so this fragment is the
     * base screen; it must run after setContentView, which creates frame_layout.
     */
    private void showFirstFragment(){
        loginFragment = GetStartedFragment.newInstance(familyAppPresent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, loginFragment);
        fragmentTransaction.commit();

    }

    /**
     * Attaches a Validator whose error text is email_invalid_message. It accepts the input only
     * when the whole text matches DeviceUtil.emailPattern, because matches() requires a full match
     * rather than a substring.
     */
    private void addEmailValidator(MaterialEditText emailEditText) {
        emailEditText.setValidator(new Validator(this.getResources().getString(R.string.email_invalid_message)) {
            @Override
            public boolean validate(CharSequence charSequence, boolean b) {
                boolean result;
                Matcher matcher = DeviceUtil.emailPattern.matcher(charSequence.toString());
                result = matcher.matches();
                return result;
            }
        });
    }

    private void onEmailSignUpRequested(String email,String password) {
        submitEmailSignUp(email,password);
    }

    /**
     * Inflates email_dialog into a cancelable dialog. Send does nothing until the email field
     * validates; then the trimmed email and the given password go to email signup and the dialog
     * closes.
     */
    private void showForgotPasswordDialog(final String password) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.email_dialog, null);

        TextView forgotPasswordTextView = (TextView) view.findViewById(R.id.forgot_password_text_view);
        DeviceUtil.styleTextView(forgotPasswordTextView, this);

        final MaterialEditText emailEditText = (MaterialEditText) view.findViewById(R.id.forgot_password_email_edit_text);
        addEmailValidator(emailEditText);

        Button canceldialogButton = (Button) view.findViewById(R.id.dialog_cancel_button);
        Button sendEmailButton = (Button) view.findViewById(R.id.dialog_send_button);

        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!emailEditText.isValid()) {
                    return;
                }
                String email = emailEditText.getText().toString().trim();
                onEmailSignUpRequested(email,password);
                dialog.cancel();
            }
        });

        canceldialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }
    /**
     * Uses the same flow as submitEmailSignUp, but with only the token as the credential. On
     * success, routing depends on the session user's profession. Status 412 opens the email dialog
     * with the token as its password argument, and other failures only close the progress dialog.
     */
    private void loginWithFacebookToken(final String accessToken) {
        final ProgressDialog progressDialog = new ProgressDialog(OnBoardingActivity.this);
        progressDialog.setMessage("One moment please ...");
        progressDialog.show();
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.credential = accessToken;
        AppLogger.logWithTag(LOG_TAG, " Facebook token received ");
        BackgroundRunner.runRefreshAsync(this, loginResponse, new IntentCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse result) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                if (result.success) {
                    AppLogger.logWithTag(LOG_TAG, " Result successfull ");
                    DeviceUtil.resetCache();
                    DeviceUtil.onLoginSuccess(OnBoardingActivity.this);
                    // TextUtils.isEmpty treats null as empty, so a missing profession also leads
                    // to profession selection.
                    if (TextUtils.isEmpty(getDailyRoundApplication().getSession().getUser().profession)) {
                        Intent professionSelectionIntent = new Intent(OnBoardingActivity.this, ProfessionSelectionActivity.class);
                        professionSelectionIntent.putExtra(BaseActivity.startedFromExtra, "facebook");
                        professionSelectionIntent.putExtra("is_sign_up",true);
                        startActivity(professionSelectionIntent);
                        OnBoardingActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        finish();
                    }
                    else {
                        Intent i = new Intent(OnBoardingActivity.this, SyncActivity.class);
                        i.putExtra(BaseActivity.startedFromExtra, "facebook");
                        i.putExtra("is_sign_up",true);
                        OnBoardingActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        startActivity(i);
                        finish();
                    }
                } else {
                    if(result.statusCode == 412){
                        showForgotPasswordDialog(accessToken);
                    }
                }
            }
        });
    }
    /**
     * Builds a fresh two-entry map, method Facebook plus the given Status, and hands it to
     * AnalyticsTracker.setParams.
     */
    private void trackLoginStatus(String status){
        final HashMap<String,String> params = new HashMap<>();
        params.put("method", "Facebook");
        params.put("Status",status);
        AnalyticsTracker.setParams(params);
    }

    /**
     * Sends a Graph me request for the listed fields. When it completes, the token from the login
     * result is sent to loginWithFacebookToken; the returned profile is only logged.
     */
    private void fetchFacebookProfile(final LoginResult loginResult){
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try{
                    AppLogger.logWithTag(LOG_TAG,"Face book response from server is = " + response);
                    // Any exception while logging or starting the login is printed and otherwise
                    // dropped, so no progress dialog appears in that case.
                    loginWithFacebookToken(loginResult.getAccessToken().getToken().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields","id,name,email,gender, birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }
    /**
     * Shows an alert with a single OK button that only dismisses it.
     */
    private void showErrorDialog(String message){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OnBoardingActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }
    /**
     * Parses user_data and userId into a UserProfile and does nothing if the extras are null or
     * the profile fails to parse. A dialog is shown only when none is currently showing, so
     * repeated broadcasts do not stack dialogs.
     */
    private void autoSignIn(Bundle extras) {
        if (extras == null) return;

        String user_data = extras.getString("user_data");
        final String token = extras.getString("token");
        final String userId = extras.getString("userId");
        final String refreshToken = extras.getString("refresh_token");

        final UserProfile sessionUserProfile = AuthUtils.parseUserProfile(userId, user_data);
        final String userInfoJSONObjectStr = user_data;
        if (sessionUserProfile != null) {
            if (autoSignDialog == null || !autoSignDialog.isShowing()) {
                // Accepting saves the session through AppDataWriter and opens SyncActivity, or
                // shows a toast if the save fails. Declining reveals the login options on
                // loginFragment.
                autoSignDialog = Dialogs.showLoginFoundDialog(this, sessionUserProfile, new IntentCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean takeAction) {
                        if (takeAction) {
                            boolean saved = AppDataWriter.saveSession(OnBoardingActivity.this, token, refreshToken, userId, userInfoJSONObjectStr);
                            if (saved) {
                                Intent intent = new Intent(context,SyncActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(OnBoardingActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loginFragment.setLoginOptionsVisible(true);
                        }
                    }
                });
                autoSignDialog.show();
                // Unregistering once the dialog is up means later broadcasts cannot trigger
                // another prompt.
                AutoSignReceiver.unregister(context, autoSignReceiver);
            }
        }
    }

    /**
     * A broadcast with extras goes to autoSignIn. One without extras reveals the login options,
     * but only if loginFragment exists.
     */
    BroadcastReceiver autoSignReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.util.Log.d("AutoSignReceiver", "Signature recieved in UI" + intent.getStringExtra("email"));

            if(intent.getExtras() != null)
                autoSignIn(intent.getExtras());
            else if (loginFragment != null) {
                loginFragment.setLoginOptionsVisible(true);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        android.util.Log.d(LOG_TAG, " Start activity for result ");
        // This forwarding is what delivers the Facebook login result to the callback registered in
        // startFacebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Finishing without calling super means the fragment back stack is not popped, so Back
        // leaves the screen even while LoginOptionsFragment is shown.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, and the activity-transitions
        // feature is requested only from Lollipop onward.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        }
        familyAppPresent = getIntent().getBooleanExtra("is_family_app_present", false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_onboarding);
        // Must follow setContentView, because the transaction targets frame_layout in
        // activity_onboarding.
        showFirstFragment();
        AnalyticsTracker.forCategory(Category.SIGNUP)
                .setScreen(Screen.FIRST_SCREEN)
                .setAction(Action.OPENED);
        FacebookSdk.sdkInitialize(this);
        // The callback manager has to be created here, before startFacebookLogin registers a
        // callback on it and before onActivityResult uses it.
        callbackManager = CallbackManager.Factory.create();

        getIntent().getBundleExtra("extra_login_info");

        // Options are hidden while a related app is present, leaving room for an auto-sign
        // broadcast. The receiver or a declined dialog reveals them later.
        if (loginFragment != null) {
            loginFragment.setLoginOptionsVisible(!familyAppPresent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if(autoSignDialog != null) autoSignDialog.dismiss();
        AutoSignReceiver.unregister(context, autoSignReceiver);
    }

    /**
     * Swaps LoginOptionsFragment into frame_layout and adds the transaction to the back stack
     * under the name dd. This is the only place getStartedFragment is assigned.
     */
    public void onGetStartedClicked(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        getStartedFragment = new LoginOptionsFragment();
        fragmentTransaction.replace(R.id.frame_layout, getStartedFragment);
        fragmentTransaction.addToBackStack("dd");
        fragmentTransaction.commit();
    }

    /**
     * Records the login analytics event, then replaces this screen with LoginActivity using the
     * left-slide animation.
     */
    public void onLoginClicked(View view) {
        AnalyticsTracker.forCategory(Category.LOGIN)
                .setScreen(Screen.LOGIN_FORM)
                .setAction(Action.LOGIN);
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, "On boarding");
    }

    /**
     * Registers a fresh callback on every call, then starts a login with read permissions when the
     * network is available. Offline, it only tracks an error and shows the internet-settings
     * dialog. The login result comes back through onActivityResult.
     */
    public void startFacebookLogin(){
        AnalyticsTracker.forCategory(Category.SIGNUP)
                .setScreen(Screen.FACEBOOK_SIGN_IN)
                .setAction(Action.SIGNUP);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        android.util.Log.d(" Facebook ", " Facebook token is inside on success =  " + loginResult.getAccessToken().toString());
                        // The server login happens inside fetchFacebookProfile once the Graph
                        // request completes, so the analytics below are recorded before that
                        // request finishes.
                        fetchFacebookProfile(loginResult);
                        trackLoginStatus("Success");
                        AnalyticsTracker.forCategoryName("Success")
                                .setScreen(Screen.FACEBOOK_SIGN_IN)
                                .setAction(Action.SIGNUP);
                    }

                    @Override
                    public void onCancel() {
                        android.util.Log.d(" Facebook ", " Login got canceled ");
                        trackLoginStatus("cancel");
                        AnalyticsTracker.forCategoryName("cancel")
                                .setScreen(Screen.FACEBOOK_SIGN_IN)
                                .setAction(Action.SIGNUP);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        android.util.Log.d(" Facebook ", " Error in the login with exception is =  " + exception);
                        // On an authorization error while a token is cached, the SDK is logged out
                        // so that token is cleared before the next attempt.
                        if (exception instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                        trackLoginStatus("error");
                        AnalyticsTracker.forCategoryName("error")
                                .setScreen(Screen.FACEBOOK_SIGN_IN)
                                .setActionName("Signup failed");
                    }
                });
        AnalyticsTracker.forCategory(Category.APP)
                .setScreenName("FacebookSignup")
                .setActionName("Signup");
        if (NetworkUtils.isNetworkAvailable(this)) {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email"));
        } else {
            AnalyticsTracker.forCategoryName("error")
                    .setScreenName("offline")
                    .setAction(Action.SIGNUP);
            showErrorDialog(getResources().getString(R.string.please_check_internet_settings));
        }
    }

}

/*
 * Greets a user who already has an account, using the profile data and tokens passed in the
 * launching intent, and offers to continue as that user or start onboarding again. onCreate stores
 * the refresh token, builds a UserProfile from the id and JSON, and closes at once when none can
 * be built. Continue sends the id, token and API version through BackgroundRunner.runWithCallback.
 * handleLoginResult then opens SyncActivity on success, or shows a toast and returns to
 * OnBoardingActivity on failure. Skip goes straight to onboarding.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import app.api.BackgroundRunner;
import app.ui.util.AuthUtils;
import com.rentavik.veldavex.database.KeyValueStore;
import document.LoginResponse;
import session.UserProfile;
import com.rentavik.veldavex.ui.customviews.MaterialTextView;
import com.rentavik.idi.ui.sync.SyncActivity;

public class ReturningUserWelcomeActivity extends BaseActivity implements View.OnClickListener {

    private MaterialTextView nameView;
    private MaterialTextView specialtyView;
    private MaterialTextView continueButton;
    private MaterialTextView skipButton;

    /**
     * These extra keys must match the ones onCreate and onClick read back from the intent.
     */
    public static Intent createIntent(
            Context context,
            String id,
            String userJson,
            String token,
            String refreshToken,
            String apiVersion
    ) {
        Intent intent = new Intent(context, ReturningUserWelcomeActivity.class);
        intent.putExtra("user_json", userJson);
        intent.putExtra("user_id", id);
        intent.putExtra("token", token);
        intent.putExtra("refresh_token", refreshToken);
        intent.putExtra("api_version", apiVersion);
        return intent;
    }

    @Override
    public void onClick(View v) {

        // Compares view identity, so only the two buttons wired in onCreate are handled and any
        // other view does nothing.
        if (v == continueButton) {
            //continue
            final String userJson = getIntent().getStringExtra("user_json");
            final String refreshToken = getIntent().getStringExtra("refresh_token");
            final String token = getIntent().getStringExtra("token");
            final String id = getIntent().getStringExtra("user_id");
            final String apiVersion = getIntent().getStringExtra("api_version");

            // Only the id and the token are set on the request object passed to the background
            // call.
            final LoginResponse response = new LoginResponse();
            response.userId = id;
            response.token = token;

            BackgroundRunner.runWithCallback(
                    this,
                    response,
                    apiVersion,
                    response1 -> handleLoginResult(response1)
            );
        } else if (v == skipButton) {
            startActivity(new Intent(this, OnBoardingActivity.class));
            finish();
        }

    }

    private void handleLoginResult(LoginResponse response) {

        // Both branches finish this screen, so Back from the next screen never returns here.
        if(response.success) {
            final Intent i = new Intent(this, SyncActivity.class);
            startActivity(i);
            finish();
        } else {
            showToast("Some error occurred", Toast.LENGTH_SHORT);
            startActivity(new Intent(this, OnBoardingActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returning_user_welcome);

        String userJson = getIntent().getStringExtra("user_json");
        String userId = getIntent().getStringExtra("user_id");
        String token = getIntent().getStringExtra("token");
        String refreshToken = getIntent().getStringExtra("refresh_token");
        UserProfile user = AuthUtils.getUserProfile(userId, userJson);
        // Stored before the user check, so the token is kept even when no profile can be built and
        // the screen closes.
        KeyValueStore.getInstance(DailyRoundApplication.instance).put("refresh_token", refreshToken);

        if(user == null) {
            showToast(getString(R.string.toast_onboarding_no_user_info_found), Toast.LENGTH_SHORT);
            finish();
            return;
        }

        nameView = (MaterialTextView) findViewById(R.id.activity_returning_user_welcome_name);
        specialtyView = (MaterialTextView) findViewById(R.id.activity_returning_user_welcome_specialty);
        continueButton = (MaterialTextView) findViewById(R.id.activity_returning_user_continue);
        skipButton = (MaterialTextView) findViewById(R.id.activity_returning_user_skip);

        nameView.setText(user.getName());
        specialtyView.setText(user.getSpecialty());
        // The buttons use displayName, while the header text uses getName().
        continueButton.setText(getString(R.string.text_onboarding_continue, user.displayName));
        skipButton.setText(getString(R.string.text_onboarding_skip, user.displayName));

        continueButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

    }

}

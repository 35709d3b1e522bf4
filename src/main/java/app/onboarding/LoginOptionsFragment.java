/*
 * Shows the login and signup choices after the user picks between a health-care and a
 * non-health-care profession. Each change in the radio group reveals the three actions, bolds the
 * chosen option and records medicalProfession. Email signup passes that flag to SignupActivity.
 * Login and email signup each start a new activity and finish the current one, while Facebook
 * signup is delegated to the host, which must be an OnBoardingActivity.
 */
package app.onboarding;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.activity.LoginActivity;
import com.rentavik.veldavex.ui.activity.OnBoardingActivity;
import com.rentavik.veldavex.ui.activity.SignupActivity;
import com.rentavik.veldavex.ui.customviews.MaterialTextView;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;

public class LoginOptionsFragment extends Fragment {

    /**
     * True only while the health-care radio is the checked one; false until any choice is made.
     */
    private boolean medicalProfession;
    RadioGroup professionGroup;

    public boolean isMedicalProfession() {
        return medicalProfession;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_onboarding_login_pharma, container, false);
        final MaterialTextView loginView = (MaterialTextView) view.findViewById(R.id.login);
        final MaterialTextView facebookSignupButton = (MaterialTextView) view.findViewById(R.id.facebook_signupButton);
        final MaterialTextView signupButton = (MaterialTextView) view.findViewById(R.id.signupButton);
        professionGroup = (RadioGroup) view.findViewById(R.id.radio_group_for_profession);
        final RadioButton healthCareRadio = (RadioButton) view.findViewById(R.id.radioForHealthCare);
        final RadioButton nonHealthCareRadio = (RadioButton) view.findViewById(R.id.radioForNonHealthCare);
        professionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any check change, including the first, makes the login and both signup actions
                // visible.
                signupButton.setVisibility(View.VISIBLE);
                facebookSignupButton.setVisibility(View.VISIBLE);
                loginView.setVisibility(View.VISIBLE);
                signupButton.setVisibility(View.VISIBLE);
                // Each radio is bold when it is the checked one and normal otherwise, so exactly
                // the selected option stands out.
                healthCareRadio.setTypeface(group.getCheckedRadioButtonId() == healthCareRadio.getId() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                nonHealthCareRadio.setTypeface(group.getCheckedRadioButtonId() == nonHealthCareRadio.getId() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                // Compared against the resource id, so only the health-care button yields true.
                medicalProfession = group.getCheckedRadioButtonId() == R.id.radioForHealthCare;
            }
        });

        // The HTML tag makes "Log In" bold inside the plain prefix.
        loginView.setText(Html.fromHtml("Already a member? " + "<strong>Log In</strong>"));
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The analytics event is recorded before navigating away.
                AnalyticsTracker.forCategory(Category.LOGIN)
                        .setScreen(Screen.LOGIN_FORM)
                        .setAction(Action.LOGIN);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // The slide animation is set right after startActivity so it applies to this
                // switch; finishing keeps Back from returning to onboarding.
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                getActivity().finish();
            }
        });


        facebookSignupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The host cast below fails at runtime unless the activity is an
                // OnBoardingActivity.
                AnalyticsTracker.forCategory(Category.SIGNUP)
                        .setScreen(Screen.FACEBOOK_SIGN_IN)
                        .setAction(Action.SIGNUP);
                ((OnBoardingActivity) getActivity()).startFacebookLogin();
            }
        });

        // A view's findViewById returns the view itself when the id matches, so this attaches the
        // listener to signupButton.
        signupButton.findViewById(R.id.signupButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                AnalyticsTracker.forCategory(Category.SIGNUP)
                        .setScreenName("email sign up")
                        .setAction(Action.SIGNUP);
                Intent signUpActiviy = new Intent(getActivity(), SignupActivity.class);
                // The flag is read at click time, so it reflects the last radio choice.
                signUpActiviy.putExtra("is_medical_profession", medicalProfession);
                startActivity(signUpActiviy);
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                getActivity().finish();
            }
        });
        return view;
    }
}

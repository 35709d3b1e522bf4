/*
 * Collects the user's profession, plus speciality and a registration number for doctors, checks
 * it, then either moves on to the phone-number step or saves it and syncs. Checking a radio calls
 * onProfessionSelected, which sets the profession code and shows or hides the speciality and
 * number fields. Tapping the speciality field asks the host to open a speciality picker, and the
 * host hands the choice back through setSpecialityAndFocus. Submitting, from the continue button
 * or menu item 1, validates the input and calls proceed, which branches on isRegistration. The
 * host must be a ProfessionSelectionActivity, because clicks and the text watcher cast
 * getActivity() to it.
 */
package app.onboarding;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.AppDataWriter;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.ui.activity.PhoneNumberActivity;
import com.rentavik.veldavex.ui.activity.ProfessionSelectionActivity;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;
import app.api.BackgroundRunner;
import callback.IntentCallback;
import app.common.ProfessionNames;
import dialog.MessageDialog;
import document.LoginResponse;
import app.ui.util.AnimationCallback;
import app.ui.util.FontManager;
import app.ui.util.HandAnimator;

public class ProfessionSelectionFragment extends Fragment implements View.OnClickListener {
    /**
     * Codes turned into names by ProfessionNames.professionName; PROFESSION_NONE means nothing is
     * selected, and submit rejects it.
     */
    private static final int PROFESSION_NONE = -1;
    private static final int DOCTOR = 1;
    private static final int STUDENT = 2;
    private static final int HEALTHCARE_PROFESSIONAL = 4;
    private static final int NON_HEALTHCARE = 5;
    private static final String TAG = ProfessionSelectionFragment.class.getSimpleName();
    private ProgressDialog progressDialog;
    private EditText specialityInput;
    private EditText mcaNumberInput;
    private Button continueButton;
    private int profession = PROFESSION_NONE;
    /**
     * Empty means no speciality yet: a doctor cannot submit, and showing the speciality field
     * schedules the hand hint.
     */
    private String specialities = "";
    /**
     * Read from the input only when a doctor submits, so it stays null for the other professions.
     */
    private String mcaNumber;
    private View rootView;
    /**
     * Defaults to registration; setRegistration must be called before submit to take the update
     * path.
     */
    private boolean isRegistration = true;

    /**
     * Posted 3000 ms after the speciality field is shown with nothing chosen; it runs the hand
     * hint toward (400, 400) over 1000 ms and is removed when the field hides or is tapped.
     */
    private Runnable hideSpecialityHint = new Runnable() {
        @Override
        public void run() {
            showHandHint(400, 400, 1000, null);
        }
    };

    public ProfessionSelectionFragment() {


    }

    private void bindViews(View rootview) {

        TextView docView = (TextView) rootview.findViewById(R.id.doctor_checkedtextview);

        TextView studentView = (TextView) rootview.findViewById(R.id.student_checkedtextview);

        TextView healthCareView = (TextView) rootview.findViewById(R.id.healthcare_checkedtextview);

        ScrollView scrollView = (ScrollView) rootview.findViewById(R.id.scrollView);
        specialityInput = (EditText) rootview.findViewById(R.id.selectSpeciality);
        // The "-Choose-" placeholder matters: onProfessionSelected compares against it to decide
        // whether the number field is shown.
        specialityInput.setText(specialities.length() == 0 ? "-Choose-" : specialities);
        continueButton = (Button) rootview.findViewById(R.id.continueButton);
        mcaNumberInput = (EditText) rootview.findViewById(R.id.mca_verification_number);
        FontManager fontManager = FontManager.getInstance(getActivity());
        docView.setTypeface(fontManager.getTypeface());
        healthCareView.setTypeface(fontManager.getTypeface());
        studentView.setTypeface(fontManager.getTypeface());
        mcaNumberInput.setTypeface(fontManager.getTypeface());
    }

    /**
     * Uses the fields set in bindViews, so it must run after it.
     */
    private void setListeners() {
        specialityInput.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        mcaNumberInput.addTextChangedListener(textWatcher);
    }

    private void submit() {
        Log.d(TAG, " Selected profession is = " + profession);
        Log.d(TAG, " Selected specialities is = " + specialities);
        boolean proceed = true;
        // Checks run in order: no profession shows one message, a doctor with no speciality shows
        // another, and every other profession needs nothing more.
        if (profession == PROFESSION_NONE) {
            new MessageDialog(getActivity(), " Please select profession ").show();
            proceed = false;

        } else if (profession == DOCTOR && TextUtils.isEmpty(specialities)) {
            new MessageDialog(getActivity(), " Please select speciality ").show();
            proceed = false;
        }
        if (proceed) {
            if (profession == DOCTOR) {
                mcaNumber = mcaNumberInput.getText().toString();
                // The flag is stored for every doctor who submits, even with an empty number
                // field.
                KeyValueStore.getInstance(getActivity()).put("mcadiash", true);
            }
            proceed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profession, container, false);
        bindViews(rootView);
        setListeners();
        int[] attrs = new int[]{R.attr.selectableItemBackground};

        getActivity().obtainStyledAttributes(attrs).recycle();

        RadioGroup professionDiv = (RadioGroup) rootView.findViewById(R.id.professionLayout);
        professionDiv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onProfessionSelected(checkedId);
            }
        });

        AnalyticsTracker.forCategory(Category.SIGNUP)
                .setScreen(Screen.SELECT_PROFESSION)
                .setAction(Action.OPENED);
        // Needed for onOptionsItemSelected to receive menu clicks.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item id 1 submits just like the continue button; any other item is left to other
        // handlers.
        if (item.getItemId() == 1) {
            submit();
            return true;
        }
        return false;
    }

    private void onProfessionSelected(int checkedRadioId) {
        if (checkedRadioId == R.id.doctor_checkedtextview) {
                // Visibility is decided from the current text before setSpecialityVisible rewrites
                // it, so the outcome depends on what the field held beforehand, e.g. "-Choose-"
                // hides the number field.
                setMcaVisible(!specialityInput.getText().toString().equalsIgnoreCase("-Choose-"));
                setSpecialityVisible(true);
                profession = DOCTOR;
        } else if (checkedRadioId == R.id.not_a_healthcare_checkedtextview) {
                setSpecialityVisible(false);
                setMcaVisible(false);
                profession = NON_HEALTHCARE;
        } else if (checkedRadioId == R.id.healthcare_checkedtextview) {
                setSpecialityVisible(false);
                setMcaVisible(false);
                profession = HEALTHCARE_PROFESSIONAL;
        } else if (checkedRadioId == R.id.student_checkedtextview) {
                setSpecialityVisible(false);
                setMcaVisible(false);
                profession = STUDENT;
        } else {
                setSpecialityVisible(false);
                setMcaVisible(false);
                profession = PROFESSION_NONE;
        }
    }

    private void setMcaVisible(boolean visible) {
        mcaNumberInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing the field writes the chosen speciality, or the prompt "Choose Speciality", and
     * schedules the hint only when none is chosen; hiding it cancels any pending hint.
     */
    private void setSpecialityVisible(boolean visible) {
        if (visible) {
            boolean hasSpeciality = !TextUtils.isEmpty(specialities);
            specialityInput.setVisibility(View.VISIBLE);
            specialityInput.setText(hasSpeciality ? specialities : "Choose Speciality");
            // Not focusable, so tapping it fires onClick and opens the picker instead of the
            // keyboard.
            specialityInput.setFocusable(false);
            specialityInput.requestFocus();
            if (!hasSpeciality) {
                specialityInput.postDelayed(hideSpecialityHint, 3000);
            }
        } else {
            specialityInput.setVisibility(View.GONE);
            specialityInput.removeCallbacks(hideSpecialityHint);
        }
    }

    private void proceed() {
        if (isRegistration) {
            // Registration passes the profession name, speciality and number to the phone-number
            // step and finishes this screen.
            startActivity(PhoneNumberActivity.createIntent(getContext(),
                    isRegistration,
                    ProfessionNames.professionName(profession),
                    specialities,
                    mcaNumber));
            getActivity().finish();
        } else {
            // The update path shows a progress dialog that an outside touch cannot dismiss while
            // the data is saved.
            progressDialog = new ProgressDialog(getActivity());
            if (isRegistration) {
                progressDialog.setMessage(getString(R.string.progress_bar_one_moment_text));
            } else {
                progressDialog.setMessage(" updating data ...");
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            LoginResponse loginResponse = new LoginResponse();
            loginResponse.profession = ProfessionNames.professionName(profession);
            loginResponse.specialty = specialities;
            // regId is filled in only when a number was entered, so an empty field leaves it
            // unset.
            if (!TextUtils.isEmpty(mcaNumber))
                loginResponse.regId = mcaNumber;
            loginResponse.userId = ((DailyRoundApplication) getActivity().getApplicationContext()).getSession().userId;
            // The local database is written before the background sync is started.
            AppDataWriter.updateProfessionAndSpeciality(getActivity(), loginResponse);
            // `isCancelled` is set only after the local write.
            loginResponse.isCancelled = true;
            BackgroundRunner.runSyncAsync(getActivity(), loginResponse, new

                    IntentCallback<LoginResponse>() {
                        @Override
                        public void onResult(LoginResponse data) {
                            // The dialog is closed first; the activity is finished only if the
                            // fragment is still attached when the sync returns.
                            progressDialog.cancel();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                    });
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The host's next action is enabled whenever the number field has at least one character
        // and disabled when it is emptied.
        @Override
        public void afterTextChanged(Editable s) {
            ((ProfessionSelectionActivity) getActivity()).setShowNext(s.length() > 0);
        }
    };


    /**
     * Places the hand image in screen coordinates, centred horizontally on the target and one
     * target-height above its top, then hands it to HandAnimator with the given x, y and duration.
     */
    public void showHandAnimation(View show, final float x, final float
            y, final int duration, final AnimationCallback callback) {
        final ImageView handView = (ImageView) rootView.findViewById(R.id.hand);
        int left[] = new int[2];
        show.getLocationOnScreen(left);
        // A target at (100, 500) that is 200 wide and 60 high puts the hand at (200, 440).
        int gotoPositionX = (int) (left[0] + show.getMeasuredWidth() / 2.0f);
        int gotoPositionY = left[1] - show.getMeasuredHeight();
        handView.setVisibility(View.VISIBLE);
        handView.setTranslationX(gotoPositionX);
        handView.setTranslationY(gotoPositionY);

        HandAnimator.animate(x, y, handView, duration, new HandAnimator.Listener() {
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A speciality chosen earlier re-selects the doctor profession on resume, so the
        // speciality and number fields are shown again.
        if (!TextUtils.isEmpty(specialities)) {
            onProfessionSelected(R.id.doctor_checkedtextview);
        }
        AnalyticsTracker.trackScreen(getActivity(), "Profession Selection");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void setRegistration(boolean isRegistration) {
        this.isRegistration = isRegistration;
    }

    /**
     * Called by the host after the picker; with focus true the view must already exist, because
     * the number field is used immediately.
     */
    public void setSpecialityAndFocus(String speciality, boolean focus) {
        specialities = speciality;
        if (focus) {
            mcaNumberInput.setCursorVisible(true);
            mcaNumberInput.setFocusableInTouchMode(true);
            mcaNumberInput.requestFocus();
            // Focus is requested again after 1000 ms and the keyboard is then forced open, because
            // a request made while the screen is still changing may not stick.
            mcaNumberInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mcaNumberInput.setFocusableInTouchMode(true);
                    mcaNumberInput.requestFocus();
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mcaNumberInput, 0);
                }
            }, 1000);
        }
    }

    public void showHandHint(final float x, final float y, final int duration, final AnimationCallback callback) {
        View specialityRoot = rootView.findViewById(R.id.speciality_root);
        final View speciality = specialityRoot;
        // Posting waits until the speciality row has been laid out, so its measured size and
        // screen position are valid.
        speciality.post(new Runnable() {
            @Override
            public void run() {
                showHandAnimation(speciality, x, y, duration, callback);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.selectSpeciality) {
                // Tapping the field cancels a pending hint before the host opens the speciality
                // picker.
                specialityInput.removeCallbacks(hideSpecialityHint);
                ((ProfessionSelectionActivity) getActivity()).showSpecialtySelection();
        } else if (viewId == R.id.continueButton) {
                submit();
        }

    }
}

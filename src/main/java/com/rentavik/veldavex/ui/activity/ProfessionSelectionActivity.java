/*
 * Hosts the profession step of onboarding, swaps in a specialty picker on demand, and leaves for
 * SyncActivity when the user skips. The profession fragment is added once under the tag
 * "profession" and reused after recreation. showSpecialtySelection puts the specialty picker in
 * its place on the back stack, and onSpecialityChosen passes the choice back and pops the stack.
 * Back and Up first pop that stack and restore the profession title; with nothing to pop, Up goes
 * straight to sync, while Back needs a second press within three seconds. showNext drives a menu
 * item with id 1 and is toggled through setShowNext.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rentavik.veldavex.R;
import analytics3.AnalyticsTracker;
import app.onboarding.ProfessionSelectionFragment;
import app.onboarding.SpecialityFragment;
import app.onboarding.SpecialityFragment.SpecialityChangeListener;
import com.rentavik.idi.ui.sync.SyncActivity;

/**
 * 1.Inflates ProfessionSelectionFragment by default
 * 2.Inflates SpecialityFragment on demand
 * 3.Handles back press and toolbar
 */
public class ProfessionSelectionActivity extends BaseActivity implements SpecialityChangeListener {

    ProfessionSelectionFragment professionFragment;
    SpecialityFragment specialtyFragment;
    FragmentManager fragmentManager;
    /**
     * Kept across recreation together with backPressedOnce.
     */
    private boolean showNext = false;
    
    private Toolbar toolbar;

    /**
     * True for 3 s after a Back press that found nothing to pop.
     */
    private boolean backPressedOnce;

    private void goToSync() {
        startActivity(new Intent(this, SyncActivity.class));
        // Finishing removes this screen, so Back from SyncActivity does not return here.
        finish();
    }

    private void findToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void showProfessionFragment(boolean isSignUp) {
        setActionBarTitle(getResources().getString(R.string.profession_action_bar_text));
        // The toolbar is hidden while the profession fragment shows, although its title is still
        // set just before.
        toolbar.setVisibility(View.GONE);

        // After recreation the fragment manager has already restored the tagged fragment, so only
        // its registration flag is refreshed instead of adding a second copy.
        professionFragment = (ProfessionSelectionFragment) fragmentManager.findFragmentByTag("profession");
        if (professionFragment != null) {
            professionFragment.setRegistration(isSignUp);
            return;
        }
        professionFragment = new ProfessionSelectionFragment();
        professionFragment.setRegistration(isSignUp);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.profession_selection_fragment, professionFragment, "profession");
        transaction.commit();
    }

    private void showProfessionTitle() {
        setActionBarTitle(getResources().getString(R.string.profession_action_bar_text));
        // Removes the home/up arrow, because the profession screen is the bottom of this back
        // stack.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Sets the ActionBar title
     */
    private void setActionBarTitle(String title) {
        // Does nothing when the layout has no tool_bar view; otherwise each call binds the toolbar
        // again as the support action bar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setToolbarTitle(title, toolbar);
        }
    }
    
    @Override
    public void onSpecialityChosen(String speciality) {
        // Hands the choice to the profession fragment before popping the specialty screen off the
        // back stack.
        professionFragment.setSpecialityAndFocus(speciality, true);
        showProfessionTitle();
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when nothing was popped, that is, when the
        // profession screen is showing.
        if (!fragmentManager.popBackStackImmediate()) {
            if (backPressedOnce) {
                goToSync();
            } else {
                backPressedOnce = true;
                // The flag is cleared after 3000 ms: two presses 2 s apart go to sync, while
                // presses 4 s apart each show the toast.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 3000);
                Toast.makeText(this, R.string.press_back_again_to_skip, Toast.LENGTH_LONG).show();
            }
        } else {
            showProfessionTitle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_selection);
        findToolbar();
        Intent i = getIntent();
        // The sign-up flow is assumed when the extra is absent.
        boolean isSignUp = i.getBooleanExtra("is_sign_up", true);
        fragmentManager = getSupportFragmentManager();
        showProfessionFragment(isSignUp);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The findItem check keeps a single item with id 1 when the menu already holds one;
        // otherwise the item is only shown or hidden.
        MenuItem next = menu.findItem(1);
        if (showNext && next == null) {
            next = menu.add(0, 1, 0, R.string.sfc_next);
            next.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (next != null) {
            next.setVisible(showNext);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up pops the specialty screen when present; otherwise it leaves for sync at once,
            // with no second-press check.
            case android.R.id.home:
                if (!fragmentManager.popBackStackImmediate()) {
                    goToSync();
                    return true;
                }
                // After popping, control falls through to case 1 and returns false, as the Next
                // item does, so the selection is not consumed here.
                showProfessionTitle();
            case 1:
                return false;
            default:
                // Every other item is reported as handled.
                return true;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            backPressedOnce = savedInstanceState.getBoolean("save_state_back_press", backPressedOnce);
            showNext = savedInstanceState.getBoolean("save_state_show_next", showNext);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, "Profession Selection");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("save_state_back_press", backPressedOnce);
        outState.putBoolean("save_state_show_next", showNext);
        super.onSaveInstanceState(outState);
    }

    public void setShowNext(boolean showNext) {
        // Only a real change rebuilds the menu.
        if (this.showNext != showNext) {
            this.showNext = showNext;
            invalidateOptionsMenu();
        }
    }

    public void showSpecialtySelection() {
        setActionBarTitle(getResources().getString(R.string.speciality));
        // Each call creates a new fragment; replace keeps a single fragment in the container.
        specialtyFragment = new SpecialityFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.profession_selection_fragment, specialtyFragment);
        //Kept on the back stack so that back returns to the profession screen
        transaction.addToBackStack("prof");
        transaction.commit();
    }
}

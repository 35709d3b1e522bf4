/*
 * Runs the first data sync behind a waiting screen, then moves on to home whatever the outcome.
 * The view model reports through syncResult, and the observer turns success or error into opening
 * HomeActivity and finishing this screen, with a toast first on error.
 */
package com.rentavik.idi.ui.sync

import android.content.Intent
import android.os.Bundle
import app.mvvm.base.BaseActivity
import app.mvvm.base.ErrorState
import app.mvvm.base.SuccessState
import app.sync.SyncViewModel
import com.rentavik.idi.exceptions.NoInternetException
import com.rentavik.idi.ui.home.HomeActivity
import com.rentavik.veldavex.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Started by the splash when no home sync has run: fetches molecules and articles into the
 * database, then opens home. A failed sync still opens home, which loads what it can.
 */
class SyncActivity : BaseActivity<SyncViewModel>() {

    private val viewModel: SyncViewModel by viewModel()

    override fun getPresenter(): SyncViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)
        // The activity is the lifecycle owner, so results stop arriving once it is destroyed, and
        // any state other than success or error is ignored.
        viewModel.syncResult.observe(this) { state ->
            when (state) {
                is SuccessState -> openHome()
                is ErrorState -> {
                    // A NoInternetException gets its own message, and any other error gets the
                    // generic one.
                    showToastMessage(
                        if (state.error is NoInternetException) getString(R.string.error_no_internet)
                        else getString(R.string.error_something_went_wrong)
                    )
                    openHome()
                }
                else -> {}
            }
        }
        // Only the first creation starts the sync. After recreation the retained view model hands
        // its latest result to the new observer instead.
        if (savedInstanceState == null) viewModel.startSync()
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // finish removes this screen from the back stack, so going back from home does not return
        // here.
        finish()
    }
}

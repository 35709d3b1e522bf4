package com.rentavik.idi.ui.sync

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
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
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(this@SyncActivity))
            addView(TextView(this@SyncActivity).apply { text = "Preparing for download..." })
        })
        viewModel.syncResult.observe(this) { state ->
            when (state) {
                is SuccessState -> openHome()
                is ErrorState -> {
                    showToastMessage(
                        if (state.error is NoInternetException) getString(R.string.error_no_internet)
                        else getString(R.string.error_something_went_wrong)
                    )
                    openHome()
                }
                else -> {}
            }
        }
        if (savedInstanceState == null) viewModel.startSync()
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}

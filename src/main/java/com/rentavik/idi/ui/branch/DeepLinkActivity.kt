/*
 * Receives a deep link and routes it based on whether a session token is present. A logged-in
 * direct launch opens the article at once from the intent extras. Every other launch starts a
 * Branch session, whose callback stores the referring content type and id and then forwards them
 * to HomeActivity when logged in or to NewSplashActivity otherwise. The routeStarted flag ties
 * onCreate and onStart together, so the session is started from only one of them per launch.
 */
package com.rentavik.idi.ui.branch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import app.mvvm.base.BaseActivity
import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.veldavex.ui.activity.NewSplashActivity
import com.rentavik.idi.model.deeplink.DeepLinkParams
import com.rentavik.idi.ui.home.HomeActivity
import app.ui.navigation.ArticleNavigator
import app.ui.navigation.LoginStateViewModel
import org.json.JSONObject
import io.branch.referral.Branch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeepLinkActivity : BaseActivity<LoginStateViewModel>() {

    companion object {
        /**
         * optString yields an empty string, not null, for a missing key, so referral params never
         * give null fields here, unlike parseIntentParams.
         */
        fun fromReferringParams(referringParams: JSONObject) = DeepLinkParams(
            referringParams.optString("content_type"),
            referringParams.optString("content_id")
        )
    }

    private val viewModel: LoginStateViewModel by viewModel()
    private var deepLinkParam: DeepLinkParams? = null
    private var routeStarted = false

    override fun getPresenter(): LoginStateViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        val application = applicationContext as DailyRoundApplication
        val loginGuidToken = application.session?.token
        // Only a non-null, non-empty token marks the user as logged in, and nothing here sets the
        // flag back to false.
        if (application.session != null && loginGuidToken != null && loginGuidToken.isNotEmpty()) {
            viewModel.userLoggedIn = true
        }
        if (viewModel.userLoggedIn == true) {
            val directLaunch = intent.getBooleanExtra("direct_launch", false)
            // A direct launch opens the article straight from intent extras without waiting for
            // the referral session.
            if (directLaunch) {
                deepLinkParam = parseIntentParams()
                handleDeepLinkAction(
                    this,
                    deepLinkParam?.contentType,
                    deepLinkParam?.contentId
                )
            } else {
                initBranchSession()
            }
        } else {
            // Parsing the extras first means the splash still receives them if the session
            // callback reports an error, because that path keeps the current value.
            deepLinkParam = parseIntentParams()
            initBranchSession()
        }
        routeStarted = true
    }

    private fun parseIntentParams(): DeepLinkParams {
        return DeepLinkParams(
            intent.getStringExtra("content_type"),
            intent.getStringExtra("content_id")
        )
    }

    private fun openHome() {
        val homeScreenIntent = Intent(this, HomeActivity::class.java)
        deepLinkParam?.let { homeScreenIntent.putExtra("deeplink_param", it) }
        startActivity(homeScreenIntent)
        finish()
    }

    private fun openSplash() {
        val splashIntent = Intent(this, NewSplashActivity::class.java)
        deepLinkParam?.let {
            splashIntent.putExtra(
                "deeplink_param", it
            )
        }
        startActivity(splashIntent)
        finish()
    }

    private fun initBranchSession() {
        val branch = Branch.getInstance()
        try {
            // On success the referring params replace any stored value. On error the stored value
            // is forwarded unchanged. For a logged-in user that value is still null, so Home opens
            // without a deeplink_param extra.
            branch.initSession({ referringParams, error ->
                if (error == null) {
                    viewModel.logDeepLink(referringParams.toString())
                    deepLinkParam = fromReferringParams(referringParams)
                    if (viewModel.userLoggedIn == true) {
                        openHome()
                    } else {
                        openSplash()
                    }
                } else {
                    if (viewModel.userLoggedIn == true) {
                        openHome()
                    } else {
                        openSplash()
                    }
                }
            }, intent.data, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleDeepLinkAction(
        source: Activity,
        contentType: String? = null,
        contentId: String? = null,
        contentTitle: String? = null
    ) {
        // The only caller passes no title, so contentTitle is always null here.
        ArticleNavigator().openArticle(source, contentType, contentId, contentTitle)
    }

    override fun onNewIntent(intent: Intent) {
        // getIntent is not replaced, so later reads of intent still see the extras that created
        // the activity.
        super.onNewIntent(intent)
    }

    /**
     * onStart runs after onCreate and on each return to the foreground; the session is only
     * initialised here if onCreate has not already started routing.
     */
    override fun onStart() {
        super.onStart()
        if (!routeStarted) {
            // The flag is set before the call so that a later onStart cannot start a second
            // session.
            routeStarted = true
            initBranchSession()
        }
    }
}

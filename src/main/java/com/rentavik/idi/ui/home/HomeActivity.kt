/*
 * Shows the home screen: a list of spotlight items loaded through SpotlightViewModel, with buttons
 * for settings, search and categories. On create it asks the view model for favorite IDs and
 * starts a Branch session. Once the IDs arrive, or fail for lack of internet, spotlights are
 * fetched, and their UiState toggles the progress bar and the list. Each Branch callback also
 * fetches spotlights and then opens an article, taken from the Branch params or else from the
 * launch intent extras. Request codes 100 and 102 route returns from SettingActivity back to the
 * offline dialog and to logout.
 */
package com.rentavik.idi.ui.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvvm.base.BaseActivity
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.veldavex.R
import com.rentavik.veldavex.ui.activity.SettingActivity
import com.rentavik.idi.exceptions.NoInternetException
import com.rentavik.idi.model.deeplink.DeepLinkParams
import com.rentavik.idi.model.spotlight.SpotlightResponse
import com.rentavik.idi.ui.branch.DeepLinkActivity
import com.rentavik.idi.ui.categories.activity.CategoriesActivity
import com.rentavik.idi.ui.search.SearchActivity
import com.rentavik.idi.ui.spotlight.activity.SpotlightDetailActivity
import com.rentavik.idi.utils.AppConstants
import io.branch.referral.Branch
import io.branch.referral.BranchError
import alnolix.SpotlightClickListener
import app.ui.navigation.ArticleNavigator
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import spotlight.SpotlightViewModel
import alnolix.SpotlightAdapter
import app.support.StringUtilsKt
import app.support.hide
import app.support.setOnClick
import app.support.show

class HomeActivity : BaseActivity<SpotlightViewModel>() {

    private val viewModel: SpotlightViewModel by viewModel()
    private lateinit var categoryAdapter: SpotlightAdapter
    /**
     * Last non-empty spotlight list shown, handed in full to the detail screen. It stays null
     * until a non-empty list arrives, so the detail extra can be null.
     */
    private var spotlightList: ArrayList<SpotlightResponse>? = null
    private var deepLinkParam: DeepLinkParams? = null

    private var spotlightClickListener = object : SpotlightClickListener {
        override fun onSpotlightClick(item: SpotlightResponse) {
            // With no categories the category label is "-"; otherwise it is the first category's
            // title, with null turned into an empty string.
            if (item.categories.isNullOrEmpty()) viewModel.trackSpotlightClick(item.title, "-")
            else viewModel.trackSpotlightClick(item.title, StringUtilsKt.nullToEmpty(item.categories[0]?.title))
            val intent = Intent(this@HomeActivity, SpotlightDetailActivity::class.java)
            intent.putExtra("spotlightDetail", item)
            // The whole current list goes with the clicked item, not just the item.
            intent.putParcelableArrayListExtra("spotlightList", spotlightList)
            startActivity(intent)
        }
    }

    companion object

    /**
     * These getters call findViewById on every access; nothing is cached.
     */
    private val ibSetting get() = findViewById<View>(R.id.ibSetting)
    private val etSearch get() = findViewById<View>(R.id.etSearch)
    private val tvCategories get() = findViewById<View>(R.id.tvCategories)
    private val homeProgressBar get() = findViewById<View>(R.id.homeProgressBar)
    private val rvSpotlightList get() = findViewById<RecyclerView>(R.id.rvSpotlightList)

    override fun getPresenter(): SpotlightViewModel = viewModel

    /**
     * 100 is returned after the offline dialog's accept button opens settings, and re-checks the
     * dialog; 102 comes from the settings button and logs out only when "logout_requested" is
     * true. super runs last in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100 -> showOfflineDialogIfNeeded()
            102 -> {
                if (data?.getBooleanExtra("logout_requested", false) == true) {
                    DailyRoundApplication.getApplication().logout()
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pharma_home)
        // Favorite IDs are requested first; their result in handleIdsState is what triggers
        // fetchSpotlights.
        viewModel.fetchFavoriteIds()
        initBranchSession()

        showOfflineDialogIfNeeded()
        // An empty list builds the layout manager and adapter before data arrives, so later
        // results reach setSpotlights on the existing adapter; spotlightList stays null.
        showSpotlights(listOf())

        observeViewModel()
        setupClickListeners()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored so initBranchSession reads its data URI and
        // handleIntentDeepLink reads its extras.
        setIntent(intent)
        initBranchSession()
    }

    private fun initBranchSession() {
        val branch = Branch.getInstance()
        try {
            // Success and error both end in handleDeepLink; on error deepLinkParam is not
            // reassigned, so whatever value it already had, null at first, is used.
            branch.initSession(Branch.BranchReferralInitListener { referringParams: JSONObject, error: BranchError? ->
                if (error == null) {
                    deepLinkParam = DeepLinkActivity.fromReferringParams(referringParams)
                    handleDeepLink()
                } else {
                    Log.e(AppConstants.TAG, error.toString())
                    handleDeepLink()
                }
            }, intent.data, this)
        } catch (e: Exception) {
            // If initSession throws, the exception is only logged and this path neither fetches
            // spotlights nor handles a deep link.
            viewModel.logError(e)
        }
    }

    private fun showOfflineDialogIfNeeded() {
        // The dialog needs offline mode enabled and the app-wide offlineDialogShown flag still
        // false.
        if (viewModel.isOfflineEnabled(true) && !DailyRoundApplication.offlineDialogShown)
            showLoginFoundDialog()
    }

    private fun setupClickListeners() {
        ibSetting.setOnClick { startActivityForResult(Intent(this, SettingActivity::class.java), 102) }
        etSearch.setOnClick { startActivity(Intent(this, SearchActivity::class.java)) }
        tvCategories.setOnClick {
            viewModel.trackSpotlightView()
            startActivity(Intent(this, CategoriesActivity::class.java))
        }
    }

    private fun observeViewModel() {
        viewModel.getSpotlightsResult().observe(this) { renderSpotlightState(it) }
        viewModel.getFavoriteIdsResult().observe(this) { handleIdsState(it) }
    }

    private fun renderSpotlightState(state: UiState<List<SpotlightResponse>>) {
        when (state) {
            is LoadingState -> {
                homeProgressBar.show()
                rvSpotlightList.hide()
            }
            is SuccessState -> {
                homeProgressBar.hide()
                rvSpotlightList.show()
                // An empty success shows a toast and leaves the adapter's previous items in place.
                if (state.data.isEmpty()) showToastMessage("No data") else showSpotlights(state.data)
            }
            is ErrorState -> {
                homeProgressBar.hide()
                rvSpotlightList.hide()
                // No-internet errors get the fixed string; other errors show their message and
                // show nothing when it is null.
                if (state.error is NoInternetException) showSnackbarMessage(getString(R.string.error_no_internet))
                else state.error.message?.let { showSnackbarMessage(it) }
            }
        }
    }

    /**
     * A NoInternetException on the IDs still leads to fetchSpotlights, so the list can load
     * offline; any other error only shows its message and fetches nothing here.
     */
    private fun handleIdsState(state: UiState<List<Long>>) {
        when (state) {
            is LoadingState -> {
                homeProgressBar.show()
                rvSpotlightList.hide()
            }
            is SuccessState -> viewModel.fetchSpotlights()
            is ErrorState -> {
                if (state.error is NoInternetException) viewModel.fetchSpotlights()
                else state.error.message?.let { showSnackbarMessage(it) }
            }
        }
    }

    private fun showSpotlights(spotlights: List<SpotlightResponse>) {
        // Only non-empty lists replace spotlightList, so the detail screen keeps the last real
        // list.
        if (spotlights.isNotEmpty()) spotlightList = spotlights as ArrayList<SpotlightResponse>
        // The adapter is created once, on the first call; every later call updates it.
        if (::categoryAdapter.isInitialized) categoryAdapter.setSpotlights(spotlights)
        else {
            rvSpotlightList.layoutManager = LinearLayoutManager(DailyRoundApplication.getAppContext())
            categoryAdapter = SpotlightAdapter(spotlights, spotlightClickListener)
            rvSpotlightList.adapter = categoryAdapter
        }
    }

    // Opens the article from the Branch link, falling back to the launch intent's extras.
    private fun handleDeepLink() {
        // Spotlights are fetched on every Branch callback, in addition to the fetch from
        // handleIdsState.
        viewModel.fetchSpotlights()

        if (deepLinkParam == null) {
            handleIntentDeepLink()
            return
        }

        // A null or empty content type falls back to the intent extras, just like a null
        // deepLinkParam.
        if (deepLinkParam?.contentType.isNullOrEmpty()) {
            handleIntentDeepLink()
            return
        }

        // Only "article" is handled; any other content type does nothing and does not fall back to
        // the intent.
        if (deepLinkParam?.contentType == "article") {
            ArticleNavigator().openArticle(
                this,
                deepLinkParam?.contentType,
                deepLinkParam?.contentId, null
            )
        }
    }

    /**
     * Both buttons call disableOffline; accept also opens settings with code 100, whose result
     * reruns showOfflineDialogIfNeeded.
     */
    fun showLoginFoundDialog() {
        val dialog = Dialog(this, R.style.MaterialDialogSheet_No_Anim)
        dialog.setContentView(R.layout.dailog_offline_view_dailog)
        dialog.setCancelable(true)
        val tvAccept: View = dialog.findViewById(R.id.accept_button)
        val cancel: View = dialog.findViewById(R.id.cancel_button)

        tvAccept.setOnClickListener {
            viewModel.disableOffline()
            startActivityForResult(Intent(DailyRoundApplication.getAppContext(), SettingActivity::class.java), 100)
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            viewModel.disableOffline()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun handleIntentDeepLink() {
        if (intent == null || intent.extras == null) return
        val bundle = intent.extras

        if (bundle != null) {
            // "deeplink_param" wins over "content_type"/"content_id"; it must hold a
            // DeepLinkParams, and only its "article" type opens anything.
            if (bundle.containsKey("deeplink_param")) {
                val param = bundle.get("deeplink_param") as DeepLinkParams
                if (param.contentType.isNullOrEmpty()) return
                if (param.contentType == "article") ArticleNavigator().openArticle(
                    this,
                    param.contentType,
                    param.contentId, null
                )
            } else if (intent.hasExtra("content_type")) {
                // On this path the article opens without checking the type, and content_id may be
                // null when absent.
                val contentType = intent.getStringExtra("content_type")
                val contentId = intent.getStringExtra("content_id")
                ArticleNavigator().openArticle(this, contentType, contentId, null)
            }
        }
    }

}

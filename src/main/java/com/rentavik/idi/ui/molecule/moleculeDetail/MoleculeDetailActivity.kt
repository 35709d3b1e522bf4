/*
 * Shows a molecule's detail screen: its title, an optional manufacturer line and a three-tab pager
 * backed by MoleculePagerAdapter. onCreate reads the intent extras, wires the click handlers and
 * then subscribes to the view model's feedback and link LiveData. If the title extra is absent,
 * the title is fetched with loadBrandLink, and onTitleResponse builds the tabs when a state
 * arrives. Selecting the Brands or Combinations tab starts a search in the view model, dialog
 * feedback goes through submitFeedback, and onStop reports the seconds elapsed since the extras
 * were read.
 */
package com.rentavik.idi.ui.molecule.moleculeDetail

import app.mvvm.base.BaseActivity
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ixtalio.fontlib.widgets.DRTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.veldavex.R
import com.rentavik.idi.exceptions.NoInternetException
import com.rentavik.idi.model.BaseResponse
import com.rentavik.idi.model.FeedbackRequestBody
import com.rentavik.idi.ui.home.HomeActivity
import com.rentavik.idi.ui.search.SearchActivity
import com.rentavik.veldavex.R.id as ViewIds
import app.brand.BrandDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.ShareHelper
import app.support.hide
import app.support.setOnClick
import app.support.show
import app.ui.util.NetworkUtils
import java.util.concurrent.TimeUnit

class MoleculeDetailActivity : BaseActivity<BrandDetailViewModel>(), FeedbackListener {

    companion object {
        // Molecule Detail Fragment Tabs
        private val TAB_TITLES: ArrayList<String?> = arrayListOf(
            "Information",
            "Brands",
            "Combinations"
        )
    }

    /**
     * getPresenter returns this same instance, so BaseActivity and this class share one view
     * model.
     */
    private val viewModel: BrandDetailViewModel by viewModel()
    private var moleculeTitle: String? = null
    private var moleculeId: String? = null
    /**
     * Set once in readIntentExtras and read in onStop to measure viewing time.
     */
    private var startTime: Long = 0L

    override fun getPresenter(): BrandDetailViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_molecule_detail)
        // Initialize
        readIntentExtras()
        setupClickListeners()
        // Observing after readIntentExtras still catches the loadBrandLink result, because
        // LiveData hands its latest value to an observer once the lifecycle is active.
        observeViewModel()
    }

    /**
     * Read the intent extras
     */
    private fun readIntentExtras() {
        startTime = System.currentTimeMillis()
        // Without an "id" extra, no tabs are built and moleculeId stays null, so share and
        // feedback clicks have no effect.
        intent.getStringExtra("id")?.let { id ->
            moleculeId = id
            intent.getStringExtra("title")?.let { title ->
                moleculeTitle = title
                findViewById<DRTextView>(ViewIds.tvMoleculeTitle).text = title
                // With both extras present, tabs are built right away and no network title lookup
                // happens.
                setupTabs()
            } ?: run {
                // The title may not come from the previous screen, so load it;
                // tabs are set up after the title is received
                viewModel.loadBrandLink(id)
            }
        }
        // Manufacturer visibility is decided separately from the id and title extras.
        intent.getStringExtra("manufacturer")?.let { manufacturer ->
            findViewById<DRTextView>(ViewIds.tvMoleculeManufacturer).apply {
                show()
                text = manufacturer
            }
        } ?: run {
            findViewById<DRTextView>(ViewIds.tvMoleculeManufacturer).hide()
        }
    }

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        // User clicks back button
        findViewById<AppCompatImageButton>(ViewIds.ibBack).setOnClick {
            onBackPressed()
        }
        // User clicks home button
        findViewById<AppCompatImageButton>(ViewIds.ibHome).setOnClick {
            startActivity(Intent(this, HomeActivity::class.java))
            // Finishing here keeps this screen from remaining under the home screen.
            finish()
        }
        // User clicks search button
        findViewById<AppCompatImageButton>(ViewIds.ibSearch).setOnClick {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        // User clicks the feedback layout
        findViewById<LinearLayout>(ViewIds.action_feedback).setOnClick {
            if (NetworkUtils.isOnline(this)) {
                val feedbackDialog = FeedbackDialog(
                    currentContext = this,
                    listener = this
                )
                // Resizing keeps the dialog's input field above the soft keyboard.
                feedbackDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                feedbackDialog.show()
            } else {
                showSnackbarMessage(getString(R.string.io_error))
            }
        }
        // Share button
        findViewById<LinearLayout>(ViewIds.action_share).setOnClick {
            if (NetworkUtils.isOnline(this@MoleculeDetailActivity)) {
                // Sharing needs both the id and the title; if either is null, an online click does
                // nothing.
                moleculeId?.let { id ->
                    moleculeTitle?.let { title ->
                        ShareHelper.share((this.applicationContext as DailyRoundApplication), id, title)
                    }
                }
            } else {
                showToastMessage(getString(R.string.io_error))
            }
        }
    }

    /**
     * Observe view model for any events
     */
    private fun observeViewModel() {
        viewModel.feedbackLiveData.observe(this, Observer(this::onFeedbackResponse))
        viewModel.linkLiveData.observe(this, Observer(this::onTitleResponse))
    }

    /**
     * Feedback submit response
     */
    private fun onFeedbackResponse(state: UiState<BaseResponse>) {
        // LoadingState is ignored, so no progress indicator is shown while feedback is sent.
        when (state) {
            is LoadingState -> {
            }
            is SuccessState -> {
                showSnackbarMessage("success")
            }
            is ErrorState -> {
                if (state.error is NoInternetException) {
                    showSnackbarMessage(resources.getString(R.string.error_no_internet))
                } else {
                    state.error.message?.let { message ->
                        showSnackbarMessage(message)
                    }
                }
            }
        }
    }

    private fun onTitleResponse(state: UiState<String>) {
        when (state) {
            is LoadingState -> {
            }
            is SuccessState -> {
                moleculeTitle = state.data
                findViewById<DRTextView>(ViewIds.tvMoleculeTitle).text = state.data
            }
            is ErrorState -> {
                // On error two snackbars are requested in a row: the generic title error, then the
                // exception message if it has one.
                showSnackbarMessage(getString(R.string.error_no_title))
                state.error.message?.let { message ->
                    showSnackbarMessage(message)
                }
            }
        }
        // setupTabs runs for every state, including LoadingState and ErrorState. After an error
        // the title stays null and the adapter gets no molecule info. Each call creates a new
        // adapter and attaches another mediator and tab listener.
        setupTabs()
    }

    /**
     * Configure the tabs.
     */
    private fun setupTabs() {
        val sectionsPagerAdapter = MoleculePagerAdapter(this)
        // setMoleculeInfo is called only when both the title and the id are non-null.
        moleculeTitle?.let { title ->
            moleculeId?.let { id ->
                sectionsPagerAdapter.setMoleculeInfo(title, id)
            }
        }
        val viewPager: ViewPager2 = findViewById(ViewIds.viewPager)
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = findViewById(ViewIds.tabLayout)
        // The mediator names each tab from TAB_TITLES by position when attached.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text = configureTab(tab, position)
        }.attach()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs are matched by their displayed text, so the TAB_TITLES strings must equal
                // the page_title_brands and page_title_combinations resources for these searches
                // to run. The Information tab triggers nothing.
                if (tab!!.text == getString(R.string.page_title_brands)) {
                    moleculeTitle?.let { viewModel.searchMolecules(it) }
                } else if (tab.text == getString(R.string.page_title_combinations)) {
                    moleculeTitle?.let { viewModel.searchBrandsByTitle(it) }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Returns the tab title
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int): String? {
        return TAB_TITLES[position]
    }

    /**
     * FeedbackListener interface implementation
     */
    override fun onFeedbackSubmit(comment: String?) {
        // A request is built only when both the id and the comment are non-null. For example, the
        // title "Aspirin" produces the request title "Error: Aspirin".
        moleculeId?.let {
            val body = comment?.let { comment ->
                FeedbackRequestBody(
                    contentType = "pharma",
                    contentId =  it,
                    title = "Error: $moleculeTitle",
                    description = comment,
                    type = 2)
            }
            body?.let {
                viewModel.submitFeedback(it)
            }
        }
    }

    /**
     * Track how long the user spent viewing the molecule
     */
    override fun onStop() {
        moleculeTitle?.let {
            // The elapsed milliseconds are truncated to whole seconds, so 125,400 ms reports 125.
            // Because startTime is set only in onCreate, each onStop measures from creation rather
            // than from the last resume.
            viewModel.trackMoleculeEvent(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime), it)
        }
        super.onStop()
    }
}

/*
 * Shows a swipeable pager of spotlight articles and lets the user share the one on screen as a
 * Branch short link. Data arrives either as a full article in the launching intent, with an
 * optional list, which builds the pager at once, or as an id that asks the view model to fetch. In
 * the id case, the observer builds the pager when the fetch succeeds. spotlightDetail follows the
 * visible page through the page-change callback, and sharing looks that article up in the adapter.
 */
package com.rentavik.idi.ui.spotlight.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import app.mvvm.base.BaseActivity
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import com.ixtalio.fontlib.widgets.DRImageView
import com.ixtalio.fontlib.widgets.DRTextView
import com.rentavik.veldavex.R
import com.rentavik.idi.exceptions.NoInternetException
import com.rentavik.idi.exceptions.NonFatalGenericException
import com.rentavik.idi.model.spotlight.SpotlightResponse
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import org.koin.androidx.viewmodel.ext.android.viewModel
import spotlight.SpotlightViewModel
import alnolix.SpotlightPagerAdapter
import app.support.hide
import app.support.setOnClick
import app.support.show

class SpotlightDetailActivity : BaseActivity<SpotlightViewModel>() {

    private val viewModel: SpotlightViewModel by viewModel()
    private lateinit var adapter: SpotlightPagerAdapter

    /**
     * Article tied to the visible page; set from the intent, replaced on each page change, and
     * read first when sharing.
     */
    private var spotlightDetail: SpotlightResponse? = null
    /**
     * Id from the intent when no full object came; setupPager prefers it over spotlightDetail when
     * choosing the starting page.
     */
    private var spotlightId: String? = null
    /**
     * Pages handed to the adapter; empty until the intent list or a successful fetch fills it, and
     * onPageSelected indexes it by position.
     */
    private var spotlightList: List<SpotlightResponse> = mutableListOf()

    override fun getPresenter(): SpotlightViewModel{
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spotlight_detail)

        // Extras are read first, so a passed article can build the pager here; that first
        // setCurrentItem jump happens before the page callback is registered in the last step.
        readIntentExtras()
        observeSpotlights()
        setupClickListeners()
        setupPageChangeCallback()
    }

    private fun readIntentExtras() {

        // A full article wins over an id; if neither extra is present, nothing is fetched and no
        // adapter is set.
        when {

            // Case 1: Full object passed
            intent.getParcelableExtra<SpotlightResponse>(KEY_SPOTLIGHT_DETAIL) != null -> {

                spotlightDetail =
                    intent.getParcelableExtra(KEY_SPOTLIGHT_DETAIL)

                val list =
                    intent.getParcelableArrayListExtra<SpotlightResponse>(
                        KEY_SPOTLIGHT_LIST
                    )

                // Without a list extra, the pager is built from the empty list.
                if (list != null) spotlightList = list

                setupPager()
            }

            // Case 2: Only ID passed
            else -> {

                val id = intent.getStringExtra(KEY_SPOTLIGHT_ID)

                if (id != null) {
                    spotlightId = id
                    viewModel.fetchSpotlight(id)
                }
            }
        }
    }

    private fun shareSpotlight() {

        // Sharing quietly does nothing if there is no id, the pager has not been built, the
        // adapter has no match, or the article lacks a title.
        val id = spotlightDetail?.id ?: spotlightId ?: return
        if (!::adapter.isInitialized) return

        val spotlight = adapter.findSpotlightById(id) ?: return

        val title = spotlight.title ?: return

        // The link uses "article/<id>" as canonical id, the spotlight header as title, the article
        // title as description and the first image as preview; shareText runs only when link
        // generation reports no error.
        BranchUniversalObject()
            .setCanonicalIdentifier("article/${spotlight.id}")
            .setTitle(getString(R.string.spotlight_header))
            .setContentDescription(title)
            .setContentImageUrl(spotlight.image.firstOrNull()?.value)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setContentMetadata(
                ContentMetadata()
                    .addCustomMetadata("content_type", "article")
                    .addCustomMetadata("content_id", spotlight.id)
            )
            .generateShortUrl(this, LinkProperties()) { url, error ->
                if (error == null) {
                    shareText(url)
                }
            }
    }

    private fun shareText(url: String) {

        try {
            // Plain-text send intent with the app name as subject and the short link as body.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, url)
            }

            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.choose_one)
                )
            )
        } catch (e: Exception) {
            // Any failure while starting the chooser is rethrown as this exception.
            throw NonFatalGenericException("Share failed")
        }
    }

    private fun setupClickListeners() {

        findViewById<DRTextView>(R.id.btnShare).setOnClick {
            shareSpotlight()
        }

        findViewById<DRImageView>(R.id.ivAppBarBack).setOnClick {
            onBackPressed()
        }
    }

    private fun observeSpotlights() {

        // Loading swaps the pager for the spinner; a non-empty success replaces the list and
        // rebuilds the pager; an empty success only shows a toast.
        viewModel.getSpotlightsResult().observe(this) { state ->

            when (state) {

                is LoadingState -> {
                    findViewById<ProgressBar>(R.id.spotlightProgressBar).show()
                    findViewById<ViewPager2>(R.id.vpSpotlight).hide()
                }

                is SuccessState -> {
                    findViewById<ProgressBar>(R.id.spotlightProgressBar).hide()
                    findViewById<ViewPager2>(R.id.vpSpotlight).show()

                    if (state.data.isEmpty()) {
                        showToastMessage("No data")
                    } else {
                        spotlightList = state.data as MutableList<SpotlightResponse>
                        setupPager()
                    }
                }

                is ErrorState -> {

                    // No connection gives a fixed toast, and other errors show their own message
                    // in a snackbar if they have one; in every error case the screen then closes.
                    if (state.error is NoInternetException) {
                        showToastMessage(getString(R.string.error_no_internet))
                    } else {
                        state.error.message?.let { showSnackbarMessage(it) }
                    }

                    findViewById<ProgressBar>(R.id.spotlightProgressBar).hide()
                    findViewById<ViewPager2>(R.id.vpSpotlight).hide()

                    finish()
                }
            }
        }
    }

    private fun setupPager() {
        // A fresh adapter is made on each call, so every successful fetch rebuilds all pages.
        adapter = SpotlightPagerAdapter(this, spotlightList)

        findViewById<ViewPager2>(R.id.vpSpotlight).adapter = adapter

        // The intent id takes priority over the detail's id for the first page, and the jump is
        // made without animation.
        val id = spotlightId
        if (id != null) {
            val startPosition = adapter.indexOfSpotlight(id)
            findViewById<ViewPager2>(R.id.vpSpotlight).setCurrentItem(startPosition, false)
        } else {
            val detail = spotlightDetail
            if (detail != null) {
                val startPosition = adapter.indexOfSpotlight(
                    detail.id
                )
                findViewById<ViewPager2>(R.id.vpSpotlight).setCurrentItem(startPosition, false)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Same priority as readIntentExtras, but no list is read and setupPager is not called
        // here; only the id branch reaches a rebuild, through the observer after the fetch.
        if (intent.getParcelableExtra<SpotlightResponse>(KEY_SPOTLIGHT_DETAIL) != null) {
            spotlightDetail = intent.getParcelableExtra(KEY_SPOTLIGHT_DETAIL)
        } else {
            val id = intent.getStringExtra(KEY_SPOTLIGHT_ID)

            if (id != null) {
                spotlightId = id
                viewModel.fetchSpotlight(id)
            }
        }
    }

    private fun setupPageChangeCallback() {

        findViewById<ViewPager2>(R.id.vpSpotlight).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {

                // Position is used directly as an index into spotlightList, which is the same list
                // the adapter was built from.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    spotlightDetail = spotlightList[position] // share sends the article shown
                }
            }
        )
    }

    companion object {
        /**
         * Extra keys that callers use when starting this activity.
         */
        const val KEY_SPOTLIGHT_DETAIL = "spotlightDetail"
        const val KEY_SPOTLIGHT_LIST = "spotlightList"
        const val KEY_SPOTLIGHT_ID = "spotlightId"
    }
}

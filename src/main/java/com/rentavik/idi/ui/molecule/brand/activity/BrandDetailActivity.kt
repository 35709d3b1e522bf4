/*
 * Shows one brand or combination: a header, active ingredients, detail rows and a paged list of
 * alternate brands, all fed by BrandDetailViewModel. In onCreate, initFromIntent copies the intent
 * extras into fields. setupAlternatesListLoad then asks the view model for details and alternates,
 * and observeViewModel sends each UiState to a handler that fills the adapters. The sort spinner,
 * the filter screen result (request code 107) and the show-all button each reload alternates with
 * the current sortOrder. Each of them picks the filtered or unfiltered load by whether
 * selectedFilters is empty. Back presses and list clicks report the seconds elapsed since
 * startTime, and error reports go through ReportDialog to submitReport.
 */
package com.rentavik.idi.ui.molecule.brand.activity

import androidx.paging.LoadState
import androidx.paging.PagingData
import app.mvvm.base.BaseActivity
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import app.brand.BrandDetailViewModel
import app.filter.SpinnerAdapter
import app.filter3.DrugListType
import app.filter3.SortOrder
import app.molecule.NoFilterResultDialog
import app.support.ShareHelper
import app.support.applyDrawablesAndText
import app.support.hide
import app.support.hideAll
import app.support.setOnClickListenerWithThrottle
import app.support.show
import app.support.showAll
import app.support.showIf
import app.ui.adapters.ActiveIngredientsAdapter
import app.ui.adapters.AlternateBrandsAdapter
import app.ui.adapters.BrandDetailsAdapter
import app.api.FeedbackRequest
import app.api.BackgroundRunner
import callback.IntentCallback
import brand.detail.click.ActiveIngredientClickListener
import brand.detail.click.AlternateBrandClickListener
import app.ui.util.NetworkUtils
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalio.fontlib.widgets.DRTextView
import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.veldavex.R
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.model.brand.AlternateBrandsResponse
import com.rentavik.idi.model.brand.BrandDetailResponse
import com.rentavik.idi.model.brand.BrandDetailsExtras
import com.rentavik.idi.ui.home.HomeActivity
import com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity
import com.rentavik.idi.ui.search.SearchActivity
import com.rentavik.idi.utils.DataMap
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is handed to ReportDialog, and submitReport overrides ReportSubmitter to send the
 * typed text as a FeedbackRequest.
 */
class BrandDetailActivity : BaseActivity<BrandDetailViewModel>(), ReportSubmitter {

    /**
     * Stays null unless the extras carry BrandDetails, and every load call is skipped while it is
     * null.
     */
    private var brandId: String? = null
    private var brandName: String? = null
    /**
     * Assigned only in initFromIntent when extras exist. Its keys go to every view model load and
     * its values go to the filter screen as molecule_list. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activeIngredients: Map<String, String>

    private var brandAdapter: ActiveIngredientsAdapter? = null
    private var detailAdapter: BrandDetailsAdapter? = null

    private var alternatesAdapter: AlternateBrandsAdapter? = null
    /**
     * Refreshed from the adapter's item count after each non-error load state, and compared
     * against 5 in updateShowAllVisibility.
     */
    private var alternatesCount: Int = 0
    /**
     * Read from the "combinationId" extra and sent to the filter screen as moleculeId. When
     * isBrand is false, it is also removed from the keys of activeIngredients.
     */
    private var combinationId: String? = null
    /**
     * startTime is set once in onCreate, and endTime is overwritten at each tracked event. Their
     * difference is converted to whole seconds, so 63_500 ms is reported as 63.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Becomes true only when the filter screen returns a non-empty map, and is cleared by
     * resetFilters.
     */
    private var filtersApplied = false

    private val viewModel: BrandDetailViewModel by viewModel()
    /**
     * Replaced from the extras. It decides the strength header, whether the combination entry is
     * removed from the ingredients, and the origin sent to the filter screen.
     */
    private var isBrand = true
    private var alternateBrands: List<AlternateBrandsResponse> = emptyList()

    /**
     * Maps each filter key to its chosen values. An empty map means alternates load unfiltered.
     */
    private var selectedFilters: HashMap<String, ArrayList<String>> = hashMapOf()

    /**
     * initFromIntent must run before setupAlternatesListLoad, because the load reads brandId,
     * combinationId and activeIngredients. It also creates the alternates adapter before
     * observeViewModel can deliver states into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_brand_details_new)
        startTime = System.currentTimeMillis()

        initFromIntent()
        setupAlternatesListLoad()

        observeViewModel()
        setupSortSpinner()
        setupClickListeners()
    }

    /**
     * Search opens on top of this screen, while home also finishes this activity so it is removed
     * from the back stack.
     */
    private fun setupClickListeners() {
        val searchButton = findViewById<AppCompatImageButton>(R.id.ibSearch)
        searchButton.setOnClickListenerWithThrottle { startActivity(Intent(this,SearchActivity::class.java)) }

        val homeButton = findViewById<AppCompatImageButton>(R.id.ibHome)
        homeButton.setOnClickListenerWithThrottle {
            startActivity(Intent(this,HomeActivity::class.java))
            finish()
        }

        val backButton = findViewById<AppCompatImageButton>(R.id.back_button)
        backButton.setOnClickListener { onBackClicked(it) }

        val reportErrorButton = findViewById<DRTextView>(R.id.tvReportError)
        reportErrorButton.setOnClickListener { onReportErrorClicked(it) }

        val saveBrandButton = findViewById<DRTextView>(R.id.save_brand)
        saveBrandButton.setOnClickListener { onSaveBrandClicked(it) }

        val showAllAlternativesButton = findViewById<DRTextView>(R.id.tvShowAllAlternatives)
        showAllAlternativesButton.setOnClickListener { onShowAllAlternativesClicked(it) }

        val filterButton = findViewById<DRTextView>(R.id.filters)
        filterButton.setOnClickListener { onFilterClicked(it) }
    }

    /**
     * Tracks the brand first. The dialog opens only when online, and offline taps show the
     * io_error toast instead. The dialog window resizes for the soft keyboard rather than panning.
     */
    private fun onReportErrorClicked(view: View) {
        brandName?.let { viewModel.trackBrandSelected(it) }

        if (NetworkUtils.isOnline(this)) {
            with(ReportDialog(this, this)) {
                window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                show()
            }
        } else {
            showToastMessage(getString(R.string.io_error))
        }
    }

    /**
     * With no extras, nothing is read from the intent and activeIngredients stays unassigned, but
     * the report button and alternates list are still prepared. A missing activeIngredients extra
     * fails at the !!, and it must be a DataMap.
     */
    private fun initFromIntent() {
        intent?.extras?.let {
            // Get the brand information from the intent
            val brandDetails = it.getParcelable<BrandDetailsExtras>("BrandDetails")
            brandDetails?.let {
                brandId = it.id
                isBrand = it.isBrand
                brandName = it.title
                // For a null title, String?.toString() passes the text "null".
                viewModel.setSearchTitle(brandName.toString())
                findViewById<DRTextView>(R.id.name).text = it.title
                findViewById<DRTextView>(R.id.company).text = it.manufacturer
            }

            combinationId = it.getString("combinationId")
            // Read the active ingredients passed with the extras
            activeIngredients = (it.getParcelable<Parcelable>("activeIngredients")!! as DataMap).map
            // Runs after combinationId is read, because setupIngredients removes that id from the
            // map when isBrand is false.
            setupIngredients()

            val isBrand = isBrand
            val brandHeader = findViewById<DRTextView>(R.id.tvStrengthHeader)
            // The strength header is visible only for a brand.
            brandHeader.showIf(isBrand)
        }

        val reportButton = findViewById<DRTextView>(R.id.tvReportError)
        reportButton.applyDrawablesAndText(
            ContextCompat.getDrawable(this, R.drawable.ic_report_blue),
            getString(R.string.report_error)
        )

        // The adapter is created only once, even if this method runs again.
        if (alternatesAdapter == null) {
            setupAlternatesList()
        }
    }

    /**
     * Tracks the share tap. ShareHelper is called only when online and when both id and name are
     * known. The local copies let Kotlin smart-cast the mutable fields.
     */
    private fun onSaveBrandClicked(view: View) {
        brandName?.let { viewModel.trackBrandShared(it) }
        if (NetworkUtils.isOnline(this)) {
            val brandId = brandId
            val brandName = brandName
            if (brandId != null && brandName != null) {
                ShareHelper.share(applicationContext as DailyRoundApplication, brandId, brandName)
            }
        } else {
            showToastMessage(getString(R.string.io_error))
        }
    }

    /**
     * setFirstLoad(false) makes later updateShowAllVisibility calls leave the button alone. The
     * reload uses the current sortOrder and whichever filters are selected.
     */
    private fun onShowAllAlternativesClicked(view: View) {
        viewModel.setFirstLoad(false)
        val showAllAlternativesButton = findViewById<DRTextView>(R.id.tvShowAllAlternatives)
        showAllAlternativesButton.hide()
        val brandId = brandId
        val combinationId = combinationId
        if (selectedFilters.isEmpty()) {
            if (brandId != null && combinationId != null) {
                viewModel.loadAlternateBrands(
                    brandId,
                    brandName,
                    activeIngredients.keys.toList(),
                    isBrand,
                    sortOrder,
                    combinationId
                )
            }
        } else {
            if (brandId != null && combinationId != null) {
                viewModel.loadFilteredAlternateBrands(
                    selectedFilters,
                    brandId,
                    isBrand,
                    brandName,
                    activeIngredients.keys.toList(),
                    sortOrder,
                    combinationId
                )
            }
        }
    }

    /**
     * The filter screen receives the molecule, manufacturer, collected dose types, current
     * selection and first-load flag. Its result comes back to onActivityResult under request code
     * 107.
     */
    private fun onFilterClicked(view: View) {
        val intent =
            Intent(DailyRoundApplication.getAppContext(), BrandFilterActivity::class.java)
        intent.putExtra("moleculeId", combinationId)
        intent.putExtra("manufacturer", findViewById<DRTextView>(R.id.company).text)
        intent.putExtra("formulation", doseTypes)
        intent.putExtra("selectedFilters", selectedFilters)
        intent.putExtra("isFive", viewModel.isFirstLoad)
        intent.putStringArrayListExtra(
            "molecule_list",
            ArrayList(activeIngredients.values)
        )
        // idList is a field that is never cleared, so ids gathered on earlier opens remain. The
        // contains check keeps each id listed once.
        if (viewModel.isFirstLoad) {
            alternateBrands.forEach {
                val id = it.id
                if (!idList.contains(id)) {
                    idList.add(id)
                }
            }
            intent.putExtra("idList", idList)
        }
        // The origin is sent as an enum ordinal: ALTERNATE_BRANDS for a brand and
        // ALTERNATE_COMBINATIONS otherwise.
        isBrand.let {
            if (it) {
                intent.putExtra("origin", DrugListType.ALTERNATE_BRANDS.ordinal)
            } else {
                intent.putExtra("origin", DrugListType.ALTERNATE_COMBINATIONS.ordinal)
            }
        }
        startActivityForResult(intent, 107)
    }

    /**
     * Records the elapsed time, then delegates to onBackPressed to leave the screen.
     */
    private fun onBackClicked(view: View) {
        endTime = System.currentTimeMillis()
        brandName?.let { viewModel.trackBrandEvent(TimeUnit.MILLISECONDS.toSeconds(endTime - startTime), it) }
        onBackPressed()
    }


    /**
     * Hands the Koin-injected view model to BaseActivity.
     */
    override fun getPresenter(): BrandDetailViewModel {
        return viewModel
    }

    /**
     * Read-only view of filtersApplied, checked by the paging load-state listener.
     */
    val isFiltersApplied: Boolean
        get() = filtersApplied


    /**
     * Success shows a toast and failure shows a snackbar.
     */
    private fun onReportResult(result: FeedbackRequest) {
        if (result.success) {
            showToastMessage(getString(R.string.success))
        } else {
            showSnackbarMessage(getString(R.string.failed))
        }
    }

    /**
     * On success, the filter bar and list are shown, the paging data is submitted tied to the
     * activity lifecycle, and the adapter gets isBrand and the ingredients wrapped in a DataMap.
     * On error, an EmptyListException swaps the list for the no_alternatives empty view. Any other
     * error only shows its message, if it has one. Loading shows the progress bar and hides the
     * list.
     */
    private fun handleAlternatesState(state: UiState<PagingData<AlternateBrandsResponse>>) {
        when (state) {
            is SuccessState -> {
                listOf<View>(
                    findViewById<LinearLayout>(R.id.llFilters),
                    findViewById<RecyclerView>(R.id.rvAlternatives)
                ).showAll()

                findViewById<ProgressBar>(R.id.pgAlternatesList).hide()
                alternatesAdapter?.submitData(lifecycle, state.data)
                alternatesAdapter?.notifyDataSetChanged()
                alternatesAdapter?.updateDisplay(isBrand, DataMap(activeIngredients))
            }

            is ErrorState -> {
                val data = state.error
                if (data is EmptyListException) {
                    val noResults = findViewById<LinearLayout>(R.id.llEmptyResponse)
                    noResults.show()

                    findViewById<DRTextView>(R.id.results_title).text = getString(R.string.no_alternatives)


                    listOf<View>(
                        findViewById<LinearLayout>(R.id.llFilters),
                        findViewById<RecyclerView>(R.id.rvAlternatives),
                        findViewById<DRTextView>(R.id.tvShowAllAlternatives)
                    ).hideAll()

                } else {
                    data.message?.let { message -> showSnackbarMessage(message) }
                }
            }

            is LoadingState -> {
                findViewById<ProgressBar>(R.id.pgAlternatesList).show()
                findViewById<RecyclerView>(R.id.rvAlternatives).hide()
            }
        }
    }

    /**
     * Each success hands the rows to submitDetails and appends every non-null doseType to
     * doseTypes. onFilterClicked later sends that list as "formulation". Loading states are
     * ignored.
     */
    private fun handleDetailsState(state: UiState<List<BrandDetailResponse>>) {
        when (state) {
            is SuccessState -> {
                submitDetails(state.data)
                state.data.forEach {
                    it.doseType?.let { dose -> doseTypes.add(dose) }
                }
            }

            is ErrorState -> {
                state.error.message?.let {
                    showSnackbarMessage(it)
                }
            }

            is LoadingState -> {}
        }
    }

    /**
     * Clears the selection and flag and restores the plain filter icon. It then reruns the initial
     * load, which fetches details and unfiltered alternates with the current sortOrder.
     */
    private fun resetFilters() {
        selectedFilters.clear()
        filtersApplied = false
        findViewById<DRTextView>(R.id.filters).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(
                DailyRoundApplication.getAppContext(), R.drawable.ic_filter
            ),
            null
        )

        setupAlternatesListLoad()
    }

    /**
     * When isBrand is false, minus returns a new map without the combinationId key, and that map
     * replaces the field. The adapter and RecyclerView are wired only once, but the ingredient
     * data and click listener are set on every call.
     */
    private fun setupIngredients() {
        if (!isBrand) {
            val combination0Id = combinationId
            if (combination0Id != null) {
                activeIngredients = activeIngredients.minus(combination0Id)
            }
        }

        if (brandAdapter == null) {
            brandAdapter = ActiveIngredientsAdapter()
            findViewById<RecyclerView>(R.id.brands).apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = brandAdapter
            }
        }
        brandAdapter?.setActiveIngredients(activeIngredients)
        brandAdapter?.setClickListener(object : ActiveIngredientClickListener {
            // An ingredient click reports both the ingredient name and the seconds spent on the
            // screen so far.
            override fun onActiveIngredientClick(name: String) {
                endTime = System.currentTimeMillis()
                brandName?.let{
                    viewModel.trackBrandIngredient(it,name)
                    viewModel.trackBrandEvent(TimeUnit.MILLISECONDS.toSeconds(endTime - startTime), it) 
                }
            }
        })
    }

    private fun setupAlternatesList() {
        alternatesAdapter = AlternateBrandsAdapter()
        findViewById<RecyclerView>(R.id.rvAlternatives).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = alternatesAdapter
        }
        // Runs on every paging load-state change. When loadStates.source.refresh is a LoadState.Error,
        // the list is replaced by the empty view.
        alternatesAdapter?.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.Error)
            {
                // If filters caused the failed refresh, a dialog is shown and resetFilters reloads
                // unfiltered. resetFilters clears filtersApplied, so a second failure skips the
                // dialog instead of looping.
                if (isFiltersApplied)
                {
                    supportFragmentManager?.let {
                        NoFilterResultDialog.create().show(it, "NoFilterDialog")
                    }
                    resetFilters()
                }
                listOf<View>(
                    findViewById<LinearLayout>(R.id.llFilters),
                    findViewById<ProgressBar>(R.id.pgAlternatesList),
                    findViewById<RecyclerView>(R.id.rvAlternatives)
                ).hideAll()

                val noResults = findViewById<LinearLayout>(R.id.llEmptyResponse)
                noResults.show()
                findViewById<DRTextView>(R.id.results_title).text = getString(R.string.no_brands)

            }
            else {
                // Any non-error refresh state, loading included, hides the empty view and progress
                // bar, shows the list and rechecks the show-all button.
                listOf<View>(
                    findViewById<LinearLayout>(R.id.llEmptyResponse),
                    findViewById<ProgressBar>(R.id.pgAlternatesList)
                ).hideAll()
                findViewById<RecyclerView>(R.id.rvAlternatives).show()

                updateShowAllVisibility()
            }
        }
        alternatesAdapter?.setBrandClickListener(object : AlternateBrandClickListener {
            // Reports elapsed time, then records the click as an initial-list click while the
            // show-all button is visible, otherwise as a click after show-all.
            override fun onAlternateBrandClick(clicked: String) {
                endTime = System.currentTimeMillis()
                brandName?.let { viewModel.trackBrandEvent(TimeUnit.MILLISECONDS.toSeconds(endTime - startTime), it) }
                val showAllAlternativesButton =
                    findViewById<DRTextView>(R.id.tvShowAllAlternatives)
                if (showAllAlternativesButton.visibility == View.VISIBLE) {
                    brandName?.let { viewModel.trackInitialClicked(it, clicked) }
                } else {
                    brandName?.let { viewModel.trackMoleculeInitial(it, clicked) }
                }
            }
        })
    }

    /**
     * Acts only during the first load. Fewer than 5 items hides the button: for example 3 items
     * hides it, while 5 shows it with the show_all_alternatives text. The !! requires
     * setupAlternatesList to have created the adapter.
     */
    private fun updateShowAllVisibility() {
        alternatesCount = alternatesAdapter?.itemCount!!
        if (viewModel.isFirstLoad) {
            if (alternatesCount < 5) {
                val showAllAlternativesButton =
                    findViewById<DRTextView>(R.id.tvShowAllAlternatives)
                showAllAlternativesButton.hide()
            } else {
                findViewById<DRTextView>(R.id.tvShowAllAlternatives).show()
                findViewById<DRTextView>(R.id.tvShowAllAlternatives).text =
                    getString(R.string.show_all_alternatives)
            }
        }
    }


    /**
     * The adapter and RecyclerView are created on the first call only. The list must be an
     * ArrayList at runtime, or the cast throws ClassCastException.
     */
    private fun submitDetails(list: List<BrandDetailResponse>) {
        if (detailAdapter == null) {
            detailAdapter = BrandDetailsAdapter()
            findViewById<RecyclerView>(R.id.brand_details).apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = detailAdapter
            }
        }

        detailAdapter?.setBrandDetails(list as ArrayList<BrandDetailResponse>, isBrand)
    }

    /**
     * Both observers are bound to this activity's lifecycle, so the handlers only receive values
     * while it is active.
     */
    private fun observeViewModel() {
        viewModel.brandsLiveData.observe(this) { handleDetailsState(it) }
        viewModel.alternateBrandsLiveData.observe(this) { handleAlternatesState(it) }
    }

    /**
     * Property initialisers run during construction, so both lists exist before onCreate, even
     * though they are declared here.
     */
    private val idList = ArrayList<String>()
    private val doseTypes = ArrayList<String>()

    /**
     * The adapter lists SortOrder.values(), so a spinner position equals a SortOrder ordinal.
     * onSortSelected runs only when the spinner has a first child view.
     */
    private fun setupSortSpinner() {
        // Create a custom adapter for the spinner
        val spinner = findViewById<Spinner>(R.id.sort)
        val adapter = spinner?.let { SpinnerAdapter(DailyRoundApplication.getAppContext(), SortOrder.values(), it) }
        spinner?.apply {
            setAdapter(adapter)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val selectedView = parent?.getChildAt(0)
                    if (selectedView != null) {
                        val selectedTextView = selectedView as TextView
                        onSortSelected(position)
                    } else {
                        context.getString(R.string.error_sorting_null)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }
    /**
     * Starts at MOST_POPULAR and is sent with every alternates load.
     */
    private var sortOrder: String = SortOrder.MOST_POPULAR.value
    /**
     * Logs the choice with the DETAIL origin, then maps the position to a SortOrder by ordinal.
     * For example, the PRICE_HIGH_LOW position stores PRICE_HIGH_LOW.value. A position that
     * matches no branch keeps the previous sortOrder. The alternates are then reloaded, filtered
     * or not.
     */
    fun onSortSelected(position: Int) {
        val brandName = brandName
        if (brandName != null) {
            viewModel.addSortOption(
                DrugListType.DETAIL.ordinal,
                brandName,
                position
            )
        }

        when (position) {
            SortOrder.MOST_POPULAR.ordinal -> {
                sortOrder = SortOrder.MOST_POPULAR.value
            }

            SortOrder.PRICE_LOW_HIGH.ordinal -> {
                sortOrder = SortOrder.PRICE_LOW_HIGH.value
            }

            SortOrder.PRICE_HIGH_LOW.ordinal -> {
                sortOrder = SortOrder.PRICE_HIGH_LOW.value
            }

            SortOrder.NAME_A_Z.ordinal -> {
                sortOrder = SortOrder.NAME_A_Z.value
            }
        }

        val brandId = brandId
        val combinationId = combinationId
        if (selectedFilters.isEmpty())
        {
            if (brandId != null && combinationId != null) {
                viewModel.loadAlternateBrands(
                    brandId,
                    brandName,
                    activeIngredients.keys.toList(),
                    isBrand,
                    sortOrder,
                    combinationId
                    )
            }
        }
        else {
            if (brandId != null && combinationId != null) {
                viewModel.loadFilteredAlternateBrands(
                    selectedFilters,
                    brandId,
                    isBrand,
                    brandName,
                    activeIngredients.keys.toList(),
                    sortOrder,
                    combinationId
                )
            }
        }
    }

    /**
     * The title embeds brandName, so a null name gives "Error: null". The request runs in the
     * background, and its result comes back through onReportResult.
     */
    override fun submitReport(s: String) {
        val request = FeedbackRequest(
            s,
            brandId, "Error: $brandName", "bpharma", 2
        )
        BackgroundRunner.runMutateAsync(this,
            request,
            object : IntentCallback<FeedbackRequest> {
                override fun onResult(result: FeedbackRequest) {
                    this@BrandDetailActivity.onReportResult(result)
                }
            })
    }

    /**
     * Only request 107 with returned data is handled. If the "filters" extra is missing, the
     * method returns early and the current selection is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 107 && data != null) {
            val serializableExtra = data.getSerializableExtra("filters") ?: return
            val map =
                serializableExtra as HashMap<String, ArrayList<String>>

            // The result replaces the selection entirely, so an empty map clears all filters.
            // filtersApplied is set to true here and cleared by resetFilters().
            selectedFilters = map
            if (map.isNotEmpty()) {
                filtersApplied = true

                findViewById<DRTextView>(R.id.filters).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        DailyRoundApplication.getAppContext(),
                        R.drawable.ic_filter_applied
                    ),
                    null
                )
            }else
            {
                findViewById<DRTextView>(R.id.filters).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        DailyRoundApplication.getAppContext(), R.drawable.ic_filter
                    ),
                    null
                )
            }
            // A non-empty map loads filtered alternates with the new selection. An empty map
            // reloads unfiltered, which also requires brandName to be non-null.
            if (map.size > 0)
            {
                val brandId = brandId
                if (brandId != null && combinationId != null) {
                    viewModel.loadFilteredAlternateBrands(
                        map,
                        brandId,
                        isBrand,
                        brandName,
                        activeIngredients.keys.toList(),
                        sortOrder,
                        combinationId!!
                    )
                }
            }
            else
            {
                val brandName1 = brandName
                val brandId1 = brandId
                if (brandName1 != null && brandId1 != null && combinationId != null) {
                    isBrand.let { viewModel.loadAlternateBrands(brandId1, brandName1, activeIngredients.keys.toList(), isBrand, sortOrder, combinationId!!) }
                }
            }

        }

    }

    /**
     * Reports the elapsed seconds before the default back handling finishes the screen.
     */
    override fun onBackPressed() {
        endTime = System.currentTimeMillis()
        brandName?.let { viewModel.trackBrandEvent(TimeUnit.MILLISECONDS.toSeconds(endTime - startTime), it) }
        super.onBackPressed()
    }

    /**
     * Called from onCreate and resetFilters. Details need only brandId, but alternates also need
     * combinationId. If brandId is null, nothing is requested and the progress bar remains shown.
     */
    private fun setupAlternatesListLoad() {
        findViewById<ProgressBar>(R.id.pgAlternatesList).show()
        findViewById<RecyclerView>(R.id.rvAlternatives).hide()
        brandId?.let { id ->
            viewModel.loadBrandDetails(id)
            combinationId?.let { combId -> viewModel.loadAlternateBrands(id, brandName, activeIngredients.keys.toList(), isBrand, sortOrder, combId) }
        }
    }

    companion object
}

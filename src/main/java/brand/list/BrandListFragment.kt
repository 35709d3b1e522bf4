/*
 * Shows a paged list of brands for one molecule, with a sort spinner and a separate filter screen.
 * Setup reads the arguments into moleculeId, fileName and sortOption, and loadBrands asks the view
 * model for either a filtered or an unfiltered list. The view model answers through LiveData
 * UiState values that handleState renders. Paging data goes to the adapter, whose load-state
 * listener switches between the list and the empty view. Filter results come back through
 * onActivityResult, and all view lookups go through a cache that is cleared when the view is
 * destroyed.
 */
package brand.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brand.MoleculeViewModel
import app.filter.SpinnerAdapter
import app.filter3.DrugListType
import app.filter3.SortOrder
import app.molecule.NoFilterResultDialog
import app.mvvm.base.BaseFragment
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import app.support.hide
import app.support.hideAll
import app.support.show
import app.ui.adapters.BrandMoleculeAdapter
import brand.detail.click.BrandNameClickListener
import com.ixtalio.fontlib.widgets.DRTextView
import com.rentavik.veldavex.R
import com.rentavik.idi.model.brand.BrandMoleculeResponse
import com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrandListFragment : BaseFragment<MoleculeViewModel>() {

    companion object {
        /**
         * readArguments consumes "extra_id" and "fileName". A present "extra_id" is what wires up
         * the sort spinner and keeps the filter bar visible.
         */
        fun newInstance(id: String, fileName: String): BrandListFragment {
            val bundle = Bundle().apply {
                putString("source", "BrandDetail")
                putString("extra_id", id)
                putString("fileName", fileName)
            }

            return BrandListFragment().apply {
                arguments = bundle
            }
        }
    }

    private lateinit var viewOfLayout: View
    private var pagingAdapter: BrandMoleculeAdapter? = null
    /**
     * Reads through viewModelLazy, so the Koin view model is resolved on first use rather than
     * when the fragment is constructed.
     */
    private val brandViewModel: MoleculeViewModel
        get() = viewModelLazy.value

    /**
     * Stays empty until readArguments copies "extra_id". Every request in loadBrands sends it.
     */
    private var moleculeId: String = ""
    /**
     * Holds the filter screen's result as keys mapped to value lists. When it is non-empty,
     * loadBrands switches to the filtered request.
     */
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Becomes true on any filter result, even an empty map, and is reset only by clearFilters. The
     * paging error path reads it to decide whether to show the no-result dialog.
     */
    private var filtersApplied = false
    private var fileName = ""
    private var sortSpinner: Spinner? = null

    /**
     * Holds a SortOrder value, not a spinner position. readArguments overwrites this default
     * before the first load.
     */
    private var sortOption = SortOrder.MOST_POPULAR.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_brand_list, null).also {
        viewOfLayout = it
    }

    private val filterListener = object : BrandNameClickListener {
        override fun onBrandNameClick(name: String) {
            setFileName(name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner and registered here, before
        // onActivityCreated triggers the first load.
        observeBrands()
    }

    /* --------------------- LIFECYCLE ------------------------- */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Order matters here. readArguments sets sortSpinner and sortOption, so setupSortSpinner
        // finds the spinner (only when an id was passed) and loadBrands uses the resolved sort.
        readArguments()
        bindClicks()
        setupSortSpinner()
        setupPagingList()

        loadBrands()
    }

    /* --------------------- FILTER ---------------------------- */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The code 105 matches the request in openFilterScreen. A result without an Intent leaves
        // the filters unchanged.
        if (requestCode == 105 && data != null) {
            val receivedData =
                data.getSerializableExtra("filters")
            if (receivedData != null) {
                // The cast assumes the "filters" extra has the same map shape that was sent out as
                // "selectedFilters".
                selectedFilters = receivedData as HashMap<String, ArrayList<String>>
                filtersApplied = true
                // The icon reflects whether any filter is chosen: ic_filter_applied for a
                // non-empty map, ic_filter for an empty one.
                if (selectedFilters.isNotEmpty()) {
                    val filterText = findCachedView(R.id.btnFilter) as TextView
                    filterText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_filter_applied) },
                        null
                    )
                } else {
                    val filterText = findCachedView(R.id.btnFilter) as TextView
                    filterText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_filter) },
                        null
                    )
                }
                // This calls loadMolecules directly rather than loadBrands, so even an empty
                // filter map goes to the filtered request instead of loadMoleculeDetails.
                brandViewModel.loadMolecules(fileName, selectedFilters, moleculeId,sortOption)
            }
        }

    }

    /* --------------------- SORT ------------------------------ */

    private fun setupSortSpinner() {
        val items = SortOrder.values()
        // With no id, sortSpinner is null and the whole setup, listener included, is skipped,
        // leaving sortOption at NAME_A_Z.
        val adapter = sortSpinner?.let { SpinnerAdapter(requireContext(), items, it) }
        sortSpinner?.adapter = adapter

        sortSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A selection only counts once the spinner has a child view laid out for it.
                // Otherwise it is ignored.
                val textView = parent?.getChildAt(0) as TextView?
                if (textView != null) {
                    applySortOption(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    fun applySortOption(position: Int) {
        // Records the chosen position with the view model, tagged with the BRANDS list type and
        // fileName, before the local sort value changes.
        brandViewModel.addSortOption(DrugListType.BRANDS.ordinal, fileName, position)

        // Positions map to SortOrder by ordinal, matching the SortOrder.values() order used for
        // the spinner items. For example, a position equal to PRICE_HIGH_LOW.ordinal sets
        // sortOption to PRICE_HIGH_LOW.value. A position that matches none of the four keeps the
        // previous value.
        if (position == SortOrder.MOST_POPULAR.ordinal) {
            sortOption = SortOrder.MOST_POPULAR.value
        } else if (position == SortOrder.PRICE_LOW_HIGH.ordinal) {
            sortOption = SortOrder.PRICE_LOW_HIGH.value
        } else if (position == SortOrder.PRICE_HIGH_LOW.ordinal) {
            sortOption = SortOrder.PRICE_HIGH_LOW.value
        } else if (position == SortOrder.NAME_A_Z.ordinal) {
            sortOption = SortOrder.NAME_A_Z.value
        }

        // Reloads with the new sort while keeping the current filters.
        loadBrands()
    }

    /* --------------------- LIST ------------------------------ */

    private fun setupPagingList() {
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())

        pagingAdapter = BrandMoleculeAdapter(this)


        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = pagingAdapter

        // Runs on every load-state change, so the non-error branch scrolls to the top and shows
        // the list each time.
        pagingAdapter?.addLoadStateListener { loadState ->
            val errorState = loadState.source.refresh as? LoadState.Error

            // Only a refresh failure of the paging source counts here. Append or prepend errors
            // take the other branch.
            if (errorState != null) {

                // On a failed refresh with filters applied, the dialog appears and clearFilters
                // resets the filters and reloads unfiltered. The empty view shown below stays up
                // until a later non-error state hides it.
                if (getFiltersApplied()) {
                    val fm = childFragmentManager
                    if (fm != null) {
                        NoFilterResultDialog.create().show(fm, "NoFilterDialog")
                    }
                    clearFilters()
                }
                (findCachedView(R.id.llEmptyResponse) as LinearLayout).show()
                (findCachedView(R.id.tvNoLabel) as DRTextView).setText(getString(R.string.no_brands))
                (findCachedView(R.id.pgBrandsList) as ProgressBar).hide()
                (findCachedView(R.id.recyclerView) as RecyclerView).hide()
            } else {
                (findCachedView(R.id.recyclerView) as RecyclerView).scrollToPosition(0)
                (findCachedView(R.id.pgBrandsList) as ProgressBar).hide()
                (findCachedView(R.id.recyclerView) as RecyclerView).show()
                (findCachedView(R.id.llEmptyResponse) as LinearLayout).hide()
            }
        }

        pagingAdapter?.setBrandNameClickListener(filterListener)
    }

    /* --------------------- CLICKS ---------------------------- */

    private fun bindClicks() {
        (findCachedView(R.id.btnFilter) as TextView).setOnClickListener {
            openFilterScreen(it)
        }


        (findCachedView(R.id.btnRetry) as Button).setOnClickListener {
            onRetryClicked(it)
        }
    }

    /**
     * Opens BrandFilterActivity for request code 105. It passes the id, the current filters for
     * preselection and the BRANDS ordinal as the origin.
     */
    private fun openFilterScreen(v: View) {
        val intent = Intent(context, BrandFilterActivity::class.java).apply {
            putExtra("moleculeId", moleculeId)
            putExtra("selectedFilters", selectedFilters)
            putExtra("origin", DrugListType.BRANDS.ordinal)
        }
        startActivityForResult(intent, 105)
    }

    /**
     * Hides the no-internet layout and repeats the request with the current filters and sort.
     */
    private fun onRetryClicked(v: View) {
        (findCachedView(R.id.brandNoInternet) as LinearLayout).hide()
        loadBrands()
    }

    /* --------------------- API CALLS ------------------------- */

    private fun loadBrands() {
        // With non-empty filters, the request is loadMolecules, which also uses fileName.
        // Otherwise it is loadMoleculeDetails by id alone. Both carry sortOption.
        if (selectedFilters.isNotEmpty()) {
            brandViewModel.loadMolecules(fileName, selectedFilters, moleculeId, sortOption)
        } else {
            brandViewModel.loadMoleculeDetails(moleculeId, sortOption)
        }
    }

    private fun observeBrands() {
        brandViewModel.moleculesLiveData
            .observe(viewLifecycleOwner) { response ->
                handleState(response)
            }
    }

    /* --------------------- STATE RENDER ---------------------- */

    private fun handleState(state: UiState<PagingData<BrandMoleculeResponse>>) {

        when (state) {

            is LoadingState -> {
                (findCachedView(R.id.pgBrandsList) as ProgressBar).show()
                (findCachedView(R.id.recyclerView) as RecyclerView).hide()
            }

            is SuccessState -> {
                (findCachedView(R.id.pgBrandsList) as ProgressBar).hide()
                (findCachedView(R.id.recyclerView) as RecyclerView).show()
                // Each SuccessState replaces the adapter's paging data, tied to the fragment
                // lifecycle. The list then scrolls back to the top.
                pagingAdapter?.submitData(lifecycle, state.data)
                (findCachedView(R.id.recyclerView) as RecyclerView).smoothScrollToPosition(0)
            }

            is ErrorState -> {
                (findCachedView(R.id.pgBrandsList) as ProgressBar).hide()
                (findCachedView(R.id.recyclerView) as RecyclerView).hide()
                // An error without a message only hides the progress bar and list.
                state.error.message?.let { showMessage(it) }
            }
        }
    }

    /* --------------------- HELPERS --------------------------- */

    private fun readArguments() {

        // isEmpty is true only for a bundle that exists but is empty, which gives NAME_A_Z. Null
        // arguments give MOST_POPULAR here, but the run block below then overrides it.
        sortOption = if (arguments?.isEmpty() == true) {
            SortOrder.NAME_A_Z.value
        } else {
            SortOrder.MOST_POPULAR.value
        }

        // The let block ends in an assignment, so it yields Unit and the run branch never fires
        // once an id is found. That branch runs only when the arguments or "extra_id" are missing.
        arguments?.getString("extra_id")?.let { id ->
            moleculeId = id
            sortSpinner = view?.findViewById(R.id.spSortFilter)
        } ?: run {
            // Without a molecule id the filters are hidden and the list is sorted by name
            listOf(findCachedView(R.id.llFilters) as LinearLayout).hideAll()
            sortOption = SortOrder.NAME_A_Z.value
        }

        arguments?.let {
            // A missing "fileName" leaves fileName as an empty string.
            it.getString("fileName")?.let { name ->
                fileName = name
            }
        }

        arguments?.getString("source")
    }

    fun setFileName(name: String) {
    }

    private fun clearFilters() {
        // Empties the map in place, resets the flag and icon, then reloads. With no filters,
        // loadBrands falls back to loadMoleculeDetails.
        selectedFilters.clear()
        filtersApplied = false
        val filterText = findCachedView(R.id.btnFilter) as TextView
        filterText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_filter) },
            null
        )
        loadBrands()
    }

    /**
     * Read by the paging load-state listener to decide on the dialog and the filter reset.
     */
    fun getFiltersApplied(): Boolean {
        return filtersApplied
    }

    private val viewCache2 = mutableMapOf<Int, View?>()
    private val viewModelLazy: Lazy<MoleculeViewModel> = viewModel()

    /**
     * Gives BaseFragment the same Koin-provided instance this fragment uses.
     */
    override fun createViewModel(): MoleculeViewModel {
        return brandViewModel
    }

    /**
     * Checks the cache first. On a miss it searches the current view and caches only non-null
     * hits, so a missing id is looked up again on the next call. It returns null while no view
     * exists.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache2.get(id)
        if (cachedView == null) {
            if (view != null) {
                cachedView = view?.findViewById(id)
                if (cachedView != null) {
                    viewCache2.put(id, cachedView!!)
                    return cachedView
                }
            }
            return null
        }
        return cachedView
    }

    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are never returned after
     * the view is recreated.
     */
    override fun clearViewCache() {
        viewCache2.clear()
    }

    override fun isViewModelRetained(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

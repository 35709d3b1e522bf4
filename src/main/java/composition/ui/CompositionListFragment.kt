/*
 * Shows a paged list of brands for one ingredient id, with sorting from a spinner and filtering
 * through a separate activity. The fragment is created by newInstance with an id and a file name.
 * onViewCreated builds the recycler and starts observing the view model's results, then
 * onActivityCreated reads the arguments, wires the buttons and spinner, and makes the first load.
 * loadCompositions runs an unfiltered ingredient search while selectedFilters is empty and a
 * filtered search otherwise. Results reach the adapter as UiState, and the adapter's load-state
 * listener switches between the progress, list and empty views.
 */
package composition.ui

import androidx.paging.PagingData
import androidx.paging.LoadState
import app.filter.SpinnerAdapter
import app.filter3.DrugListType
import app.filter3.SearchCategory
import app.filter3.SortOrder
import app.molecule.NoFilterResultDialog
import app.brands.BrandListAdapter
import app.mvvm.base.BaseFragment
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import app.search.BrandSearchViewModel
import app.support.hide
import app.support.show
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import brand.detail.click.BrandNameClickListener
import com.rentavik.veldavex.R
import com.rentavik.idi.model.brand.BrandMoleculeResponse
import com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity
import android.widget.Button
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CompositionListFragment : BaseFragment<BrandSearchViewModel>() {

    /**
     * Set only by readArguments, so calling loadCompositions before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moleculeId: String
    private lateinit var layout: RelativeLayout
    private var adapter: BrandListAdapter? = null
    private var filtersApplied = false
    /**
     * Maps a category label to its chosen values; an empty map selects the unfiltered search path
     * in loadCompositions.
     */
    private var selectedFilters = hashMapOf<String, ArrayList<String>>()
    private var fileName = ""
    /**
     * Starts as the most-popular value and is passed unchanged to every search until the spinner
     * changes it.
     */
    private var sortOrder = SortOrder.MOST_POPULAR.value

    // Resolves the view model from this fragment's view model store.
    private val compositionViewModel: BrandSearchViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<BrandSearchViewModel>()
    }

    override fun createViewModel(): BrandSearchViewModel
        = compositionViewModel

    private lateinit var viewOfLayout: View
    /**
     * Each of these getters looks the view up again through requireView, so they only work while
     * the view exists and throw IllegalStateException otherwise.
     */
    private val filterButton get() = requireView().findViewById<TextView>(R.id.filterButton)
    private val retryButton get() = requireView().findViewById<Button>(R.id.retryButton)
    private val brandNoInternet get() = requireView().findViewById<View>(R.id.brandNoInternet)
    private val pgBrandsList get() = requireView().findViewById<View>(R.id.pgBrandsList)
    private val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private val llEmptyResponse get() = requireView().findViewById<View>(R.id.llEmptyResponse)
    private val noResultsText get() = requireView().findViewById<TextView>(R.id.noResultsText)
    private val RelativeLayout.sortSpinner get() = findViewById<Spinner>(R.id.sortSpinner)
    private val nameListener: BrandNameClickListener =
        object : BrandNameClickListener {
            override fun onBrandNameClick(name: String) {
                onNameSelected(name)
            }
        }

    // The selected name is not used on this screen.
    fun onNameSelected(name: String) {

    }

    companion object Factory {

        /**
         * The keys "extra_id" and "fileName" must match the keys readArguments reads.
         */
        fun newInstance(id: String, fileName: String) = CompositionListFragment().apply {
            arguments =
                Bundle().apply {
                    putString("extra_id", id)
                    putString("fileName", fileName)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With a null parent, the root's layout_* attributes from the XML are not applied.
        viewOfLayout = inflater.inflate(R.layout.fragment_composition_list, null)

        return viewOfLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the layout has no listLayout view, and setupSortSpinner depends on this
        // field.
        layout = view.findViewById<RelativeLayout>(R.id.listLayout)!!
        setupRecycler()
        observeData()
    }

    /**
     * This runs after onViewCreated, so the recycler and the results observer are in place before
     * loadCompositions makes the first request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readArguments()
        setupClickListeners()
        setupSortSpinner()
        loadCompositions()
    }

    private fun observeData() {
        compositionViewModel.results.observe(viewLifecycleOwner, { renderResponse(it) })
    }

    private fun setupSortSpinner() {
        // The adapter is null when the layout has no sortSpinner, and then the apply block below
        // is skipped too.
        val adapter = layout.sortSpinner?.let {
            SpinnerAdapter(requireContext(), SortOrder.values(), it)
        }
        layout.sortSpinner?.apply {
            this.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The sort is applied only when the spinner already has a child view at index
                    // 0.
                    parent?.getChildAt(0)?.let {
                        val text = it as TextView
                        applySortOrder(position)
                    }
                }
            }
        }
    }

    /**
     * Records the choice in the view model under the COMBINATION list type and then maps the index
     * to its value. For example, the PRICE_LOW_HIGH ordinal stores PRICE_LOW_HIGH.value. An index
     * matching no branch keeps the previous sortOrder, and the list reloads either way.
     */
    private fun applySortOrder(sortIndex: Int) {
        compositionViewModel.addSortOption(DrugListType.COMBINATION.ordinal, fileName, sortIndex)

        when {
            sortIndex == SortOrder.MOST_POPULAR.ordinal -> sortOrder = SortOrder.MOST_POPULAR.value
            sortIndex == SortOrder.PRICE_LOW_HIGH.ordinal -> sortOrder =
                SortOrder.PRICE_LOW_HIGH.value
            sortIndex == SortOrder.PRICE_HIGH_LOW.ordinal -> sortOrder =
                SortOrder.PRICE_HIGH_LOW.value
            sortIndex == SortOrder.NAME_A_Z.ordinal -> sortOrder = SortOrder.NAME_A_Z.value
        }

        loadCompositions()
    }

    private fun readArguments() {
        // Both !! calls throw if the fragment was not created with newInstance.
        moleculeId = requireArguments().getString("extra_id")!!
        fileName = requireArguments().getString("fileName")!!
    }

    private fun setupClickListeners() {
        filterButton.setOnClickListener {
            openFilters(it)
        }

        retryButton.setOnClickListener {
            retryConnection(it)
        }
    }

    /**
     * Before launching, this removes the current fileName from the MOLECULES list in the stored
     * map itself, not in a copy. Each step is guarded: the key must exist and the list must be
     * non-empty and contain the name. The activity's answer comes back to onActivityResult under
     * request code 106.
     */
    private fun openFilters(view: View) {
        val intent =
            Intent(context, BrandFilterActivity::class.java)

        if (selectedFilters.containsKey(
                SearchCategory.MOLECULES.label
            )
        ) {
            if (selectedFilters[SearchCategory.MOLECULES.label]!!.isNotEmpty()) {
                if (selectedFilters[SearchCategory.MOLECULES.label]!!.contains(fileName)) {
                    selectedFilters[SearchCategory.MOLECULES.label]!!.remove(fileName)
                }
            }
        }

        intent.putExtra("moleculeId", moleculeId)
        intent.putExtra("fileName", fileName)
        intent.putExtra("selectedFilters", selectedFilters)
        intent.putExtra("origin", DrugListType.COMBINATION.ordinal)
        startActivityForResult(intent, 106)
    }

    private fun retryConnection(view: View) {
        // Hides the offline view before retrying so the load-state listener can show the list or
        // the empty view again.
        brandNoInternet.hide()
        loadCompositions()
    }

    private fun loadCompositions() {
        if (selectedFilters.isEmpty()) {
            compositionViewModel.searchByIngredient(moleculeId, sortOrder)
        } else {
            compositionViewModel.search(fileName, selectedFilters, moleculeId, sortOrder)
        }
    }

    /**
     * A LoadingState shows progress, and an ErrorState hides both views and shows the message only
     * when it is non-null. A SuccessState only hands the data to the adapter, which pages it
     * against the fragment lifecycle; the load-state listener then decides what is visible.
     */
    private fun renderResponse(state: UiState<PagingData<BrandMoleculeResponse>>) {
        when (state) {
            is LoadingState -> {
                pgBrandsList.show()
                recyclerView.hide()
            }
            is SuccessState -> {
                adapter?.submitData(lifecycle, state.data)
            }
            is ErrorState -> {
                pgBrandsList.hide()
                recyclerView.hide()
                state.error.message?.let {
                    showMessage(it)
                }
            }
        }
    }

    /**
     * Clearing the map before loadCompositions makes that reload take the unfiltered ingredient
     * search.
     */
    private fun resetFilterIcon() {
        selectedFilters.clear()
        filtersApplied = false
        filterButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_filter) },
            null
        )
        loadCompositions()
    }

    private fun setupRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = BrandListAdapter(this)
        recyclerView.adapter = adapter

        // When a refresh fails and filters were applied, this shows the no-result dialog and falls
        // back to an unfiltered reload while the empty view is shown. Every other load state,
        // including loading, hides the progress and empty views, shows the list and scrolls it to
        // the top.
        adapter!!.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.Error) {
                if (getFiltersApplied()) {
                    childFragmentManager?.let {
                        NoFilterResultDialog.create().show(it, "NoFilterDialog")
                    }
                    resetFilterIcon()
                }
                llEmptyResponse.show()
                noResultsText.text = getString(R.string.no_brands)
                pgBrandsList.hide()
                recyclerView.hide()
            } else {
                recyclerView.smoothScrollToPosition(0)
                pgBrandsList.hide()
                recyclerView.show()
                llEmptyResponse.hide()
            }
        }
        adapter?.setOnBrandNameClicked(nameListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code is accepted here as long as the request code is 106 and data is present.
        if (requestCode == 106 && data != null) {
            val filters = data.getSerializableExtra("filters")
            if (filters != null) {
                // filtersApplied becomes true even for an empty map. The icon reflects only
                // whether the map is empty, and the search below runs directly, without the
                // empty-map check in loadCompositions.
                selectedFilters = filters as HashMap<String, ArrayList<String>>
                filtersApplied = true

                if (selectedFilters.isNotEmpty()) {
                    filterButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_filter_applied) },
                        null
                    )
                } else {
                    filterButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_filter) },
                        null
                    )
                }
                compositionViewModel.search(fileName, selectedFilters, moleculeId, sortOrder)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isViewModelRetained(): Boolean {
        return false
    }

    /**
     * The load-state listener reads this to decide whether a failed refresh should reset the
     * filters.
     */
    fun getFiltersApplied(): Boolean {
        return filtersApplied
    }
}

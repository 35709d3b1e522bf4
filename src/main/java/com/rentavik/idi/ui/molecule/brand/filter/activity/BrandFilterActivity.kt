/*
 * Shows a filter screen with formulation and manufacturer tabs, plus a molecule tab for
 * combination lists, and returns the chosen values to the calling screen. Intent extras set up the
 * state, the two lists are built, and the formulation options are requested, all inside
 * readIntentExtras. Both lists report to one listener: picking a tab fetches its options, and
 * picking values updates selectedFilters. Options arrive through LiveData handlers, pass through
 * FilterStore and fill the option list. Apply puts the selection map in the result intent, with a
 * result code chosen from filterType.
 */
package com.rentavik.idi.ui.molecule.brand.filter.activity

import app.filter.FilterAdapter
import app.filter.FilterListAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvvm.base.BaseActivity
import app.mvvm.base.ErrorState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import com.ixtalio.fontlib.widgets.DRButton
import com.ixtalio.fontlib.widgets.DREditText
import com.ixtalio.fontlib.widgets.DRImageView
import com.rentavik.veldavex.R
import app.filter.FilterSelectListener
import app.filter.FilterStore
import app.filter3.DrugListType
import app.filter3.SearchCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.rentavik.veldavex.R.id as ViewIds
import app.filter2.FilterViewModel

class BrandFilterActivity : BaseActivity<FilterViewModel> () {

    private val viewModel by viewModel<FilterViewModel>()

    /**
     * Only set when the "moleculeId" extra is present, but fetchFilterOptions reads it on every
     * view-model request, so callers must supply it or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moleculeId: String
    private var manufacturer: String? = null
    private var formulations: ArrayList<String>? = null

    private var tabAdapter: FilterAdapter? = null
    private var filterAdapter: FilterListAdapter? = null

    /**
     * Maps a category label to its chosen values. The same instance is given to both adapters and
     * sent back as the "filters" extra, so it is only replaced in readIntentExtras, before any
     * adapter receives it.
     */
    private var selectedFilters = hashMapOf<String, ArrayList<String>>()

    /**
     * When set, this value is removed from each molecule option list before it is shown.
     */
    private var fileName: String? = null

    /**
     * Read only when an alternate-combinations screen opens its molecules tab.
     */
    private var moleculeList: ArrayList<String> = ArrayList()

    /**
     * Scratch list shared by all three result handlers; each handler clears it before refilling
     * it.
     */
    private var options: ArrayList<String>  = ArrayList()


    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        // Must follow setContentView, because it looks up the lists and requests the first
        // options. Those results still reach the handlers registered later, since LiveData passes
        // its current value to a new observer.
        readIntentExtras()
        setupListeners()
        observeViewModel()
    }

    private fun readIntentExtras() {
        intent.getSerializableExtra("moleculeId")?.let {
            moleculeId = it.toString()
        }
        manufacturer = intent.getSerializableExtra("manufacturer")?.toString()
        formulations = intent.getStringArrayListExtra("formulation")


        intent.getStringExtra("fileName")?.let {
            fileName = it
        }

        intent.getSerializableExtra("selectedFilters")?.let {
            selectedFilters = it as HashMap<String, ArrayList<String>>
        }

        // Defaults to 0 when the extra is missing; it decides both the tab set and the result
        // code.
        val origin = intent.getIntExtra("origin", 0)

        viewModel.filterType = origin

        intent.getStringArrayListExtra("molecule_list")?.let {
            moleculeList = it
        }

        findViewById<RecyclerView>(ViewIds.FILTER_LIST).apply {
            layoutManager = LinearLayoutManager(this@BrandFilterActivity)

            // Both adapters share filterListener, so tab taps and option picks end up in the same
            // selectedFilters map.
            filterAdapter = FilterListAdapter(this@BrandFilterActivity, filterListener)
            adapter = filterAdapter
        }

        findViewById<RecyclerView>(ViewIds.FILTER_TABS).apply {
            layoutManager = LinearLayoutManager(this@BrandFilterActivity)

            tabAdapter = FilterAdapter(filterListener)
            adapter = tabAdapter
        }


        setupFilterTabs()

    }



    private fun setupFilterTabs() {
        val filters: ArrayList<FilterAdapter.SelectedFilter> = ArrayList()

        val keys: ArrayList<String> = arrayListOf()
        keys.add(SearchCategory.FORMULATIONS.label)
        keys.add(SearchCategory.MANUFACTURERS.label)
        // For example, a COMBINATION or ALTERNATE_COMBINATIONS origin gives three tabs, while
        // BRANDS gives only formulations and manufacturers.
        if (viewModel.filterType == DrugListType.COMBINATION.ordinal || viewModel.filterType == DrugListType.ALTERNATE_COMBINATIONS.ordinal)
            keys.add(SearchCategory.MOLECULES.label)
        keys.forEach {
            filters.add(FilterAdapter.SelectedFilter(it, false))
        }

        // Marks the formulations tab as selected, matching the formulations fetch at the end of
        // this method.
        filters[0].setSelected(true)
        tabAdapter?.setFilterOptions(filters)
        tabAdapter?.setOptionMap(selectedFilters)

        fetchFilterOptions(SearchCategory.FORMULATIONS.label)
    }


    private fun fetchFilterOptions(filterName: String) {
        // Alternate combinations take their molecules from the intent instead of the view model
        if (viewModel.filterType == DrugListType.ALTERNATE_COMBINATIONS.ordinal && filterName == SearchCategory.MOLECULES.label) {
            // toMutableList makes a fresh list, so FilterStore is handed a new list rather than
            // moleculeList itself.
            FilterStore.store(moleculeList.toMutableList() as ArrayList<String>)
            updateFilterList(SearchCategory.MOLECULES.label, FilterStore.current())
        } else {
            // The answer comes back through whichever LiveData matches the category, as observed
            // in observeViewModel.
            viewModel.applyFilter(filterName, moleculeId, manufacturer, formulations)
        }
    }

    override fun getPresenter(): FilterViewModel {
        return viewModel
    }


    private fun setupListeners() {

        findViewById<DRButton>(ViewIds.FILTER_CLEAR_ALL).setOnClickListener {
            clearFilters()
        }

        findViewById<DRButton>(ViewIds.BUTTON_APPLY).setOnClickListener {
            val intent = Intent()

            // When every category holds an empty list, the map is emptied, so the caller receives
            // an empty map instead of keys with no values.
            if (areFiltersEmpty()) {
                clearFilters()
            }

            intent.putExtra("filters", selectedFilters)

            // BRANDS returns 105, COMBINATION returns 106, and any other type returns 107.
            // setResult and finish run only inside this let.
            viewModel.filterType?.let {
                if (it == DrugListType.BRANDS.ordinal)
                    setResult(105, intent)
                else if (it == DrugListType.COMBINATION.ordinal)
                    setResult(106, intent)
                else
                    setResult(107, intent)
                finish()
            }
        }


        // Closes without calling setResult, so the caller receives no "filters" extra from this
        // path.
        findViewById<DRImageView>(ViewIds.FILTER_DONE).setOnClickListener {
            finish()
        }

        findViewById<DREditText>(ViewIds.FILTER_SEARCH).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Narrows the visible options through the adapter's Filter, using the typed text
                // on each change.
                filterAdapter?.filter?.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                //Do nothing
            }

        })
    }

    private fun areFiltersEmpty(): Boolean {
        // Also returns true for a map with no entries.
        var flag = true
        selectedFilters.entries.forEach {
            if (it.value.isNotEmpty())
                flag = false
        }
        return flag
    }

    private fun clearFilters() {
        findViewById<DREditText>(ViewIds.FILTER_SEARCH).text?.clear()
        selectedFilters.clear()
        // The map is handed over again and the tabs are redrawn, so their selected-value state
        // drops along with the map.
        tabAdapter?.setOptionMap(selectedFilters)
        tabAdapter?.notifyDataSetChanged()
        filterAdapter?.clearFilters()
    }

    private val filterListener = object : FilterSelectListener {
        override fun onFilterSelected(filterName: String) {
            fetchFilterOptions(filterName)
        }

        override fun onFilterSelected(
            filterSelected: String,
            filterNames: HashMap<String, ArrayList<String>>
        ) {
            // An empty map means nothing is chosen in this category, so its key is removed;
            // otherwise only this category's list is copied in.
            if (filterNames.isEmpty()) {
                selectedFilters.remove(filterSelected)
            } else {
                selectedFilters[filterSelected] =  filterNames[filterSelected] as ArrayList<String>
            }
        }

    }

    private fun observeViewModel() {
        viewModel.brandsLiveData.observe(this) { handleManufacturersResult(it) }
        viewModel.formulationsLiveData.observe(this) { handleFormulationsResult(it) }
        viewModel.moleculesLiveData.observe(this) { handleMoleculesResult(it) }
    }

    private fun handleManufacturersResult(result: UiState<List<String>>) {
        when (result) {
            is SuccessState -> {
                options.clear()
                options.addAll(result.data)
                FilterStore.store(options)
                // Manufacturer options are sorted in place after storing, but formulations keep
                // the order the view model returned.
                FilterStore.current().sort()
                updateFilterList(SearchCategory.MANUFACTURERS.label, FilterStore.current())
            }
            is ErrorState -> {
                result.error.message?.run { showSnackbarMessage(this) }
            }
            else -> {}
        }
    }

    private fun handleFormulationsResult(result: UiState<ArrayList<String>>) {
        when (result) {
            is SuccessState -> {
                options.clear()
                options.addAll(result.data)
                FilterStore.store(options)
                updateFilterList(SearchCategory.FORMULATIONS.label, FilterStore.current())
            }
            is ErrorState -> {
                result.error.message?.run { showSnackbarMessage(this) }
            }
            else -> {}
        }
    }

    private fun handleMoleculesResult(result: UiState<ArrayList<String>>) {
        when (result) {
            is SuccessState -> {
                // An empty molecule result is ignored, which leaves the previously shown options
                // in place.
                if (result.data.isNotEmpty()) {
                    options.clear()
                    options.addAll(result.data.toMutableList())
                    FilterStore.store(options)
                    fileName?.let {
                        FilterStore.current().remove(it)
                    }
                    updateFilterList(SearchCategory.MOLECULES.label, FilterStore.current())
                }
            }
            is ErrorState -> {
                result.error.message?.run { showSnackbarMessage(this) }
            }
            else -> {}
        }
    }

    private fun updateFilterList(key: String, list: ArrayList<String>) {
        filterAdapter?.setFilterList(list)
        // The adapter gets the category and the current selections after the new list, so it can
        // mark the values already chosen.
        filterAdapter?.selectFilter(key)
        filterAdapter?.setFilterMap(selectedFilters)
    }
}

/*
 * Shows one level of a molecule category tree as a list and lets the user drill down or open a
 * detail screen. The arguments start a load in the shared view model, and its molecules LiveData
 * drives handleResult, which swaps the error and list views and feeds the adapter. Clicks record
 * each item's title and parent id in the view model's titles and ids maps, which back navigation
 * later reads to reload the parent level and restore its header. The backPressed flag marks a
 * result that came from going back, so that only then do the header and current id follow the
 * loaded level.
 */
package app.categories3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.categories2.CategoriesAdapter
import app.mvvm.base.BaseFragment
import app.mvvm.base.ErrorState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import app.support.hide
import app.support.show
import category.viewmodel.CategoryViewModel
import com.rentavik.veldavex.R
import com.rentavik.idi.model.molecule.MoleculeResponse
import com.rentavik.idi.ui.categories.activity.CategoriesActivity
import com.rentavik.idi.ui.molecule.moleculeDetail.MoleculeDetailActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CategoriesFragment : BaseFragment<CategoryViewModel>() {
    /**
     * Set by back navigation and cleared when drilling into a sub-category; only while it is true
     * does handleResult update the header and the view model's current id.
     */
    private var backPressed = false
    /**
     * Taken from the "parentId" argument; back navigation compares it with the current id to tell
     * whether the user is on the level the fragment opened on.
     */
    private var parentId: String? = null

    /**
     * Lazy, so the Koin lookup happens on first use, which readArguments triggers in onCreate;
     * createViewModel hands this same instance to BaseFragment.
     */
    private val viewModel by lazy {
        getViewModel<CategoryViewModel>()
    }

    // Back navigation: finishes the activity at the root, otherwise loads the parent level.
    override fun isViewModelRetained(): Boolean {
        backPressed = true
        val activity = activity as CategoriesActivity
        if (activity.source != null) {
            if (activity.source == "SPOTLIGHT" &&
                (viewModel.getCurrentId() == null || parentId == viewModel.getCurrentId())
            ) {
                activity.finish()
            }
        }

        if (activity.source == null && viewModel.getCurrentId() == null) {
            activity.finish()
        }

        if (viewModel.getCurrentId() == "100" && parentId == "100") {
            activity.finish()
        } else {
            if (parentId == viewModel.getCurrentId()) {
                if (activity.source != null && activity.source == "SPOTLIGHT") {
                    activity.finish()
                }
            }
            // The parent level comes from the first item's parentId looked up in ids. For example,
            // after clicking "7" under "3", the items have parentId "7" and ids["7"] is "3", so
            // level "3" reloads. Nothing loads if the list is empty or there is no entry.
            moleculeList.firstOrNull()?.let { viewModel.ids[it.parentId] }?.let {
                viewModel.loadMolecules(it)
            }
        }
        return true
    }

    override fun createViewModel(): CategoryViewModel? {
        return viewModel
    }

    /**
     * The last non-empty list shown; back navigation reads its first item.
     */
    private var moleculeList: List<MoleculeResponse> = emptyList()
    private var adapter: CategoriesAdapter? = null
    companion object {
        /**
         * Stores category.second under the key category.first, so readArguments acts only when
         * that key is "parentId" or "categoryID".
         */
        fun newInstance(category: Pair<String, String>) = CategoriesFragment().apply {
            arguments = Bundle().apply {
                putString(category.first, category.second)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        // The fragment is the LiveData owner, so results are delivered only while it is at least
        // started.
        observeCategories()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories_list, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readArguments() {
        arguments?.let {
            it.getString("parentId")?.let { id ->
                val activity = activity as CategoriesActivity
                // Only for the "SPOTLIGHT" source is the activity's header title saved under this
                // id, so a return to this level can restore it.
                if (activity.source != null &&
                    activity.source == "SPOTLIGHT"
                ) {
                    activity.headerTitle?.let { title ->
                        viewModel.titles.put(id, title)
                    }
                }
                parentId = id
                viewModel.loadMolecules(id)
            }

            // A "categoryID" argument uses the separate loader, loadMoleculesFor.
            it.getString("categoryID")?.let { id ->
                viewModel.loadMoleculesFor(id)
            }
        }
    }

    private fun observeCategories() {
        viewModel.molecules.observe(this, this::handleResult)
    }

    private fun handleResult(result: UiState<List<MoleculeResponse>>?) {
        when (result) {
            is ErrorState -> {
                requireView().findViewById<LinearLayout>(R.id.no_internet_categories).show()
                requireView().findViewById<RecyclerView>(R.id.rvCategoriesList).hide()
                result.error.message?.let {
                    showMessage(it)
                }
            }
            is SuccessState -> {
                // An empty result only shows a toast; the views, the adapter and moleculeList keep
                // the previous level.
                if (result.data.isEmpty()) {
                    displayToast("No data")
                } else {
                    moleculeList = result.data
                    if (backPressed) {
                        viewModel.titles[result.data[0].parentId]?.let {
                            (activity as CategoriesActivity).setHeaderText(it)
                        }

                        // Level "100" always gets the fixed string header, overriding any saved
                        // title.
                        if (result.data[0].parentId == "100") {
                            (activity as CategoriesActivity).setHeaderText(getString(R.string.categories_header))
                        }
                        // The loaded level's parent id becomes the current id, which the next back
                        // press compares with parentId.
                        viewModel.setCurrentId(result.data[0].parentId)
                    }
                    requireView().findViewById<LinearLayout>(R.id.no_internet_categories).hide()
                    requireView().findViewById<RecyclerView>(R.id.rvCategoriesList).show()
                    showCategories(result.data)
                }
            }
        }
    }

    private fun showCategories(list: List<MoleculeResponse>) {
        // Reuses the adapter when one exists; only the first list creates it and sets the layout
        // manager.
        adapter?.setCategories(list) ?: let {
            requireView().findViewById<RecyclerView>(R.id.rvCategoriesList).layoutManager =
                LinearLayoutManager(context)

            adapter = CategoriesAdapter(list)
            requireView().findViewById<RecyclerView>(R.id.rvCategoriesList).adapter = adapter

        }
        adapter?.setClickListener(categoryClickListener)
    }

    private var categoryClickListener = object : CategoryClickListener {
        override fun onCategoryClick(id: String, parentId: String, type: String, categoryTitle: String) {
            viewModel.trackTitle(categoryTitle)
            viewModel.titles.put(id, categoryTitle)
            viewModel.ids.put(id, parentId)
            // Type "0" drills into a sub-category inside this fragment; any other type opens the
            // detail screen with the title and id.
            if (type == "0") {
                backPressed = false
                (activity as CategoriesActivity).setHeaderText(categoryTitle)
                viewModel.loadMolecules(id)
            } else {
                startActivity(
                    Intent(context, MoleculeDetailActivity::class.java).apply {
                        putExtra("title", categoryTitle)
                        putExtra("id", id)
                    })
            }
        }
    }
}

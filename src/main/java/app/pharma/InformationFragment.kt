/*
 * Shows a molecule's information for one file id. On view creation it observes the view model's
 * molecule LiveData and then requests the data; handleResponse switches the progress bar, the
 * empty panel and the content according to the UI state. On success the first body entry is
 * rendered as HTML in a WebView, and the other entries are shown through an expandable
 * RecyclerView adapter. The expand/collapse toggle and the adapter's expanded-state callback both
 * work on the isExpanded flags of the shared infoList entries, and both keep the toggle's label
 * and icon in step.
 */
package app.pharma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.DrugItem
import app.expandable.InfoAdapter
import app.mvvm.base.BaseFragment
import app.mvvm.base.ErrorState
import app.mvvm.base.LoadingState
import app.mvvm.base.SuccessState
import app.mvvm.base.UiState
import app.support.hide
import app.support.hideAll
import app.support.WebViewUtilsKt
import app.support.show
import app.support.showAll
import brand.detail.click.BrandNameClickListener
import com.google.android.material.appbar.AppBarLayout
import com.rentavik.veldavex.R
import com.rentavik.idi.model.info.InfoBody
import com.rentavik.idi.model.info.MoleculeInfoResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

class InformationFragment : BaseFragment<MoleculeViewModel>() {

  companion object Factory {
    /**
     * Stores the arguments under the keys that onCreate reads back; only file_id ends up in a
     * field.
     */
    fun newInstance(
      fileId: String,
      pocFile: DrugItem?,
      extraScrollId: String?
    ): InformationFragment {
      return InformationFragment().apply {
        arguments = Bundle().apply {
          putString("file_id", fileId)
          putSerializable("poc_file", pocFile)
          putString("extra_scroll_id", extraScrollId)
        }
      }
    }
  }
  /**
   * Assigned in onCreate only when the fragment has arguments, so loadInfo relies on the fragment
   * having been created through newInstance.
   */
  private lateinit var fileId: String
  private var adapter: InfoAdapter? = null
  /**
   * Holds the body entries after the first one; on the first setupAdapter call this same list
   * instance is handed to the adapter, so flag changes made here are what the list displays.
   */
  private var infoList: MutableList<InfoBody>? = null
  private lateinit var drugInfoView : View
 private val viewModel by viewModel<MoleculeViewModel>()
  /**
   * A brand name click in the list starts a title search on the same view model.
   */
  private val nameClickListener = object : BrandNameClickListener {
    override fun onBrandNameClick(name: String) {
      viewModel.searchByTitle(name)
    }
  }

  /**
   * Registered as the adapter's expanded-state listener. Whatever the argument, it recomputes
   * whether every entry is expanded and sets the toggle to match.
   */
  private val expandListener = object : ConnectivityListener {
    override fun onConnectivityChanged(isConnected: Boolean) {
      infoList?.let { list ->
        val areAllExpanded = areAllExpanded(list)
        if (areAllExpanded) {
          setExpandButtonState(areAllExpanded)
        } else {
          setExpandButtonState(areAllExpanded)
        }
      }
    }
  }

  private fun setupAdapter(list: List<InfoBody>) {
    // The adapter and its RecyclerView wiring are built only on the first call for each view.
    // Later calls keep the existing adapter but attach the listeners again.
    if (adapter == null) {
      adapter = InfoAdapter(list)
      requireView().findViewById<RecyclerView>(R.id.recycler_info).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@InformationFragment.adapter
      }
    }

    adapter?.setBrandNameListener(nameClickListener)
    adapter?.setExpandedStateListener(expandListener)
  }

  /**
   * True means every entry is open, so the button offers collapse_all; false makes it offer
   * expand_all.
   */
  private fun setExpandButtonState(isExpandAll: Boolean) {
    if (!isExpandAll) {
      requireView().findViewById<TextView>(R.id.tvExpCol).text = getString(R.string.expand_all)
      requireView().findViewById<TextView>(R.id.tvExpCol)
        .setCompoundDrawablesWithIntrinsicBounds(null, null, context?.getDrawable(R.drawable.ic_expand_all), null)
    } else {
      requireView().findViewById<TextView>(R.id.tvExpCol).text = getString(R.string.collapse_all)
      requireView().findViewById<TextView>(R.id.tvExpCol)
        .setCompoundDrawablesWithIntrinsicBounds(null, null, context?.getDrawable(R.drawable.ic_collapse_all), null)
    }
  }

  /**
   * Example: 3 entries with 2 expanded gives 2 == 3, which is false; an empty list gives 0 == 0,
   * which is true.
   */
  private fun areAllExpanded(list: List<InfoBody>): Boolean {
    return list.filter { it.isExpanded }.size == list.size
  }

  private fun collapseAll(list: List<InfoBody>) {
    list.forEach { it.isExpanded = false }
    // The flags are changed in place, so the adapter has to be told to rebind every row to show
    // them.
    adapter?.notifyDataSetChanged()
  }

  private fun expandAll(list: List<InfoBody>) {
    list.forEach { it.isExpanded = true }
    adapter?.notifyDataSetChanged()
  }

  private fun bindClicks() {
    requireView().findViewById<TextView>(R.id.tvExpCol)
      .setOnClickListener { onExpandToggleClick(it) }
  }

  private fun onExpandToggleClick(view: View) {
    // The button's current text decides the action. If it reads collapse_all, everything is
    // collapsed; any other text expands everything.
    infoList?.let { list ->
      if (requireView().findViewById<TextView>(R.id.tvExpCol).text == getString(R.string.collapse_all)) {
        collapseAll(list)
        setExpandButtonState(false)
      } else {
        expandAll(list)
        setExpandButtonState(true)
      }
    }
  }
  private fun loadInfo() {
    viewModel.requestMolecule(fileId)
  }

  private fun onResponse(response: UiState<MoleculeInfoResponse>) {
    handleResponse(response)
  }


  private fun handleResponse(state: UiState<MoleculeInfoResponse>) {
    when (state) {
      is LoadingState -> {
        requireView().findViewById<ProgressBar>(R.id.infoProgress).show()
      }

      is SuccessState<MoleculeInfoResponse> -> {
        requireView().findViewById<ProgressBar>(R.id.infoProgress).hide()

        // A null or empty body counts as an empty response: the app bar and content are hidden and
        // the empty panel is shown.
        if (state.data.body.isNullOrEmpty()) {
          listOf<View>(
            requireView().findViewById<AppBarLayout>(R.id.info_appbar),
            requireView().findViewById<LinearLayout>(R.id.info_fragment_home)
          ).hideAll()
          listOf<View>(
            requireView().findViewById<LinearLayout>(R.id.info_llEmptyResponse),
            requireView().findViewById<View>(R.id.drugInfo),
            requireView().findViewById<TextView>(R.id.tvExpCol)
          ).showAll()
        } else {
          // Copies the body into a mutable list and takes out its first entry for the WebView.
          // Example: 4 entries give 1 HTML entry and 3 list rows. The body is known to be
          // non-empty here, so removeAt(0) has an element to remove.
          infoList = state.data.body?.toMutableList()
          val body = infoList?.removeAt(0)
          if (body != null) {
            showDrugInfo(body)
            listOf<View>(
              requireView().findViewById<View>(R.id.drugInfo),
              requireView().findViewById<TextView>(R.id.tvExpCol)
            ).showAll()
          }
          infoList?.let {
            // When the body had only one entry, nothing is left for the list, so the toggle is
            // hidden.
            if (it.isEmpty()) {
              listOf<View>(requireView().findViewById<TextView>(R.id.tvExpCol)).hideAll()
            } else {
              setupAdapter(it)
              listOf<View>(
                requireView().findViewById<View>(R.id.drugInfo),
                requireView().findViewById<TextView>(R.id.tvExpCol)
              ).showAll()

            }
          }
        }

      }

      is ErrorState -> {
        // On error the content is hidden like an empty response, and the error message is shown
        // when it has one.
        requireView().findViewById<ProgressBar>(R.id.infoProgress).hide()
        listOf<View>(
          requireView().findViewById<AppBarLayout>(R.id.info_appbar),
          requireView().findViewById<LinearLayout>(R.id.info_fragment_home)
        ).hideAll()
        listOf<View>(requireView().findViewById<LinearLayout>(R.id.info_llEmptyResponse)).showAll()
        state.error.message?.let { showMessage(it) }
      }
    }
  }


  private fun showDrugInfo(body: InfoBody) {

    val title = drugInfoView.findViewById<TextView>(R.id.drug_info)
    val webView = drugInfoView.findViewById<WebView>(R.id.layout_poc_webview)
    // Only the WebView content is shown; the title view is removed from the layout.
    title.visibility = View.GONE
    webView.setBackgroundColor(drugInfoView.context.resources.getColor(R.color.info_bg))
    // Without body_html the WebView is left unloaded.
    body.body_html?.let {
      WebViewUtilsKt.loadHtmlContent(webView, it)
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      // A missing file_id becomes an empty string, and that empty string is still passed to
      // requestMolecule.
      fileId = getString("file_id") ?: ""
      getString("extra_scroll_id")
      getSerializable("poc_file") as DrugItem?
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_information, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    drugInfoView =view.findViewById(R.id.drugInfo)
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, so requireView
    // calls in handleResponse run only while a view exists. The observer is registered before
    // loadInfo starts the request.
    viewModel.moleculeLiveData.observe(viewLifecycleOwner) {
      onResponse(it)
    }

    loadInfo()
    bindClicks()
  }

  override fun createViewModel(): MoleculeViewModel {
    return viewModel
  }

  override fun clearViewCache() {
  }

  override fun isViewModelRetained(): Boolean {
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the adapter makes setupAdapter build a new one and attach it to the next view's
    // RecyclerView.
    adapter = null
  }
}

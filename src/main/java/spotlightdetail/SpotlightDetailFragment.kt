/*
 * Shows one SpotlightResponse passed in the fragment's arguments. newInstance stores it as a
 * Parcelable, and onViewCreated reads it back. It then renders the title and HTML body in a
 * WebView and adds one inflated row per category. Tapping a row opens CategoriesActivity with that
 * category's id and title and the source SPOTLIGHT.
 */
package spotlightdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.support.WebViewUtilsKt
import app.support.setOnClick
import com.ixtalio.fontlib.widgets.DRTextView
import com.rentavik.idi.model.spotlight.SpotlightResponse
import com.rentavik.idi.ui.categories.activity.CategoriesActivity
import com.rentavik.veldavex.R

/** One spotlight article: its title and HTML body, and its categories, each opening its listing. */
class SpotlightDetailFragment : Fragment() {

    companion object {
        fun newInstance(spotlight: SpotlightResponse) = SpotlightDetailFragment().apply {
            // Arguments survive recreation, so the article is found again after a configuration
            // change.
            arguments = Bundle().apply { putParcelable("spotlight", spotlight) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_spotlight_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no article, nothing is loaded and the screen stays empty.
        val spotlight = requireArguments().getParcelable<SpotlightResponse>("spotlight") ?: return
        // The title becomes an h2 heading, followed by each body fragment's value with no
        // separator. For example, title T with fragments <p>a</p> and <p>b</p> gives
        // <h2>T</h2><p>a</p><p>b</p>.
        val html = "<h2>" + spotlight.title + "</h2>" + spotlight.html.joinToString("") { it.value }
        WebViewUtilsKt.loadHtmlContent(view.findViewById<WebView>(R.id.wvSpotlight), html)
        val categories = view.findViewById<LinearLayout>(R.id.llSpotlightCategories)
        for (category in spotlight.categories) {
            // Passing the container with attachToRoot false gives the row LinearLayout layout
            // params; addView below attaches it.
            val row = layoutInflater.inflate(R.layout.listitem_categories, categories, false)
            row.findViewById<DRTextView>(R.id.tvCategoryTitle).text = category.title
            row.setOnClick {
                startActivity(Intent(requireContext(), CategoriesActivity::class.java)
                    .putExtra("SOURCE", "SPOTLIGHT")
                    .putExtra("parentId", category.id)
                    .putExtra("title", category.title))
            }
            categories.addView(row)
        }
    }
}

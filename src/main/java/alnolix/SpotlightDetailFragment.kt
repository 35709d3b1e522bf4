package alnolix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.support.WebViewUtilsKt
import com.rentavik.idi.model.spotlight.SpotlightResponse

/** One spotlight article: its title and HTML body in a web view. */
class SpotlightDetailFragment : Fragment() {

    companion object {
        fun newInstance(spotlight: SpotlightResponse) = SpotlightDetailFragment().apply {
            arguments = Bundle().apply { putParcelable("spotlight", spotlight) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val spotlight = requireArguments().getParcelable<SpotlightResponse>("spotlight")
        val html = "<h2>" + (spotlight?.title ?: "") + "</h2>" + spotlight?.html.orEmpty().joinToString("") { it.value }
        return WebViewUtilsKt.loadHtmlContent(WebView(requireContext()), html)
    }
}

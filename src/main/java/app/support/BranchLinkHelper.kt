/*
 * ShareParams collects the values, and createLink wraps them in a LinkRequest. Only the request's
 * onResult call builds the Branch object and asks for a short url. shareLink does not use Branch
 * at all; it sends plain text through the system chooser.
 */
package app.support

import android.content.Context
import android.content.Intent
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties

/** Builds a Branch link for a piece of content and shares it. */
object BranchLinkHelper {

    /**
     * Mutable, with every field null by default; callers set only what they need.
     */
    class ShareParams {
        var canonicalIdentifier: String? = null
        var canonicalUrl: String? = null
        var type: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var description: String? = null
        var shareText: String? = null
        var shareUrl: String? = null
    }

    /** A link being built; [onResult] gets the url, or the error. */
    class LinkRequest(private val context: Context, private val params: ShareParams) {
        fun onResult(callback: (String?, BranchError?) -> Unit) {
            // Each call builds a new object and requests a new short url. The description fills
            // both the title and the content description.
            BranchUniversalObject()
                .setCanonicalIdentifier(params.canonicalIdentifier)
                .setTitle(params.description)
                .setContentDescription(params.description)
                .setContentMetadata(
                    ContentMetadata()
                        .addCustomMetadata("content_type", params.contentType)
                        .addCustomMetadata("content_id", params.contentId)
                        .addCustomMetadata("type", params.type)
                )
                .generateShortUrl(context, LinkProperties()) { url, error -> callback(url, error) }
        }
    }

    /**
     * Starts nothing by itself; the caller chains onResult.
     */
    fun createLink(context: Context, params: ShareParams) = LinkRequest(context, params)

    /** Opens the share sheet with the share text and url; the context may be the application. */
    fun shareLink(context: Context, params: ShareParams) {
        // Nulls are dropped before joining with a space: text "Read" and a null url give "Read".
        // The chooser is shown without a title.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(params.shareText, params.shareUrl).joinToString(" "))
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

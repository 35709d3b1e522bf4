/*
 * Shares a deep link for a content item by asking BranchLinkHelper to create a link and then
 * passing it to shareLink. The link result arrives in a callback, which falls back to the store
 * page URL when link creation reports an error.
 */
package app.support

import android.content.Context
import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.veldavex.R

/** Deep-link share helper. */
class ShareHelper {

    companion object {

        fun share(context: Context, contentId: String, title: String) {
            // Both are locals reset on every call; the result lambda below captures and updates
            // them.
            var mShareUrl: String? = null
            var isShared: Boolean? = null

            // The context must be the DailyRoundApplication instance itself. An Activity context
            // throws ClassCastException here.
            val application = context as DailyRoundApplication

            // The share parameters mark the item as pharma content, use the title as description
            // and take the share text from resources.
            val branchShareObject = BranchLinkHelper.ShareParams().apply {
                canonicalIdentifier = "Normal"
                canonicalUrl = null
                type = "Share"
                this.contentId = contentId
                contentType = "pharma"
                description = title
                shareText = context.getString(R.string.branch_io_share_text)
            }

            val url = mShareUrl
            if (url == null) {
                // Creating the link is asynchronous, so sharing happens inside the callback rather
                // than after this call returns.
                val linkRequest = BranchLinkHelper.createLink(context, branchShareObject)
                isShared = false
                // The callback shares only once; on error the store page is shared instead
                linkRequest.onResult { createdUrl, error ->
                    if (!isShared!!) {
                        isShared = true
                        // A created URL is used only when error is null; otherwise mShareUrl
                        // becomes null and the elvis below picks the store URL.
                        mShareUrl = if (error != null) null else createdUrl
                        branchShareObject.shareUrl = mShareUrl
                            ?: "https://play.google.com/store/apps/details?id=com.rentavik.veldavex"
                        BranchLinkHelper.shareLink(context, branchShareObject)
                    }
                }
            } else {
                // A known URL is shared directly without creating a new link.
                branchShareObject.shareUrl = url
                BranchLinkHelper.shareLink(context, branchShareObject)
            }
        }
    }
}

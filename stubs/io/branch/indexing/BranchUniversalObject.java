package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Map;

/**
 * Stand-in for the Branch SDK's shareable content object (see io.branch.referral.Branch).
 * generateShortUrl builds the link locally, with no server:
 * veldavex://&lt;canonical identifier&gt;?&lt;custom metadata as query parameters&gt;, which the deep-link
 * screen opens and Branch.initSession reads back.
 */
public final class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String canonicalIdentifier = "";
    /**
     * Title, description, image URL and both index modes are stored but never read; the SDK uses
     * them for link previews and content indexing.
     */
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private CONTENT_INDEX_MODE localIndexMode = CONTENT_INDEX_MODE.PUBLIC;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        this.indexMode = mode;
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        this.localIndexMode = mode;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /** Builds the link and hands it to the callback at once. */
    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        // Context and linkProperties are ignored; the SDK gets the link from its server and calls
        // back later.
        Uri.Builder builder = Uri.parse(Branch.LINK_SCHEME + "://" + canonicalIdentifier).buildUpon();
        for (Map.Entry<String, String> entry : metadata.getCustomMetadata().entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        callback.onLinkCreate(builder.build().toString(), null);
    }
}

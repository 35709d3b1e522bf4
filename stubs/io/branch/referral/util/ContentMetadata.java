package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Branch SDK's content metadata (see io.branch.referral.Branch): custom key/value
 * pairs that the built link carries as query parameters.
 */
public final class ContentMetadata {
    /**
     * Only custom pairs are kept; the SDK's ContentMetadata also has typed fields such as price,
     * currency and SKU.
     */
    private final Map<String, String> customMetadata = new LinkedHashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }
}

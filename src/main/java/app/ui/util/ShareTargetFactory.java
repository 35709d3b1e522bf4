/*
 * Fills a ShareTarget for ShareHelper.share with the given label and package, plus text made of a
 * string resource, a space and a store page address built from this app's own package name.
 */
package app.ui.util;

import android.content.Context;

/**
 * Builds a share target: the label shown and the app package to share through (empty: any app).
 */
public class ShareTargetFactory {
    public static ShareHelper.ShareTarget create(Context context, String label, String packageName) {
        ShareHelper.ShareTarget target = new ShareHelper.ShareTarget();
        target.label = label;
        target.packageName = packageName;
        target.text = context.getString(com.rentavik.veldavex.R.string.branch_io_share_text)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName();
        return target;
    }
}

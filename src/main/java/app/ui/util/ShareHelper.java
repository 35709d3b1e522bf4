/*
 * Turns a ShareTarget from ShareTargetFactory into a text/plain ACTION_SEND intent carrying
 * target.text, and the package field decides between a direct launch and a chooser.
 */
package app.ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shares the app's invite text through one app (by package) or, with no package, a chooser.
 */
public class ShareHelper {

    public static void share(Context context, ShareTarget target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, target.text);
        // TextUtils.isEmpty covers both null and an empty string, and the label then titles the
        // chooser.
        if (TextUtils.isEmpty(target.packageName)) {
            context.startActivity(Intent.createChooser(intent, target.label));
            return;
        }
        intent.setPackage(target.packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, target.label + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static class ShareTarget {
        public String label;
        public String packageName;
        public String text;
    }
}

/*
 * Static helpers that open links and the store page, read device and package facts, and set
 * app-wide state after a sign-in. Every start here adds FLAG_ACTIVITY_NEW_TASK, so the application
 * context works as well as an activity. Where a boolean is returned, a missing handler becomes
 * false.
 */
package app.ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Patterns;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.ui.activity.InternalWebActivity;

import java.util.regex.Pattern;

import analytics3.AnalyticsTracker;

public class DeviceUtil {

    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
    /**
     * The same pattern object under a second name.
     */
    public static final Pattern emailPattern = EMAIL_PATTERN;

    /**
     * Opens a web, mail or phone link outside the app; true when it did. Other links (the app's
     * own pages) are left to the caller.
     */
    public static boolean handleLink(Context context, String url) {
        // A null url gives a null scheme, and so false.
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        // Schemes are compared exactly; no scheme, or any other scheme, returns false so the
        // caller can route the link.
        if (!"http".equals(scheme) && !"https".equals(scheme) && !"mailto".equals(scheme) && !"tel".equals(scheme)) {
            return false;
        }
        try {
            // ActivityNotFoundException is thrown when no installed app takes the link; it becomes
            // false.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** After a sign-in: the user is no guest, the home screen syncs first, analytics knows the user. */
    public static void onLoginSuccess(Context context) {
        // Static flags on the application class, set before the user is identified.
        DailyRoundApplication.isGuest = false;
        DailyRoundApplication.needsSync = true;
        // The application context must be the app's own application class for this cast to work.
        AnalyticsTracker.identifyUser(((DailyRoundApplication) context.getApplicationContext()).getSession());
    }

    /** Drops the images cached in memory (another user's pictures). */
    public static void resetCache() {
        // Skips the clear while the image loader is not yet set up.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /** Opens the app's store page, in the store app when there is one. */
    public static void openAppRating(Context context) {
        Uri market = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            // When no app takes the store-scheme url, it throws, and the same page opens as a web
            // url instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, market).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Sets the app's typeface on a text view. */
    public static void styleTextView(TextView textView, Context context) {
        // The shared instance loads the typeface once.
        textView.setTypeface(FontManager.getInstance(context).getTypeface());
    }

    /**
     * Opens a web url in the app's own web page, any other url in the app that handles it; false
     * when none does.
     */
    public static boolean openUrl(Context context, String url) {
        String scheme = Uri.parse(url).getScheme();
        // http and https open the in-app web activity with the url in its extras. Other schemes,
        // such as mailto, go to whatever app handles them.
        Intent intent = "http".equals(scheme) || "https".equals(scheme)
                ? new Intent(context, InternalWebActivity.class).putExtra("extra_web_type", 0).putExtra("extra_web_content", url)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the intent.
            return false;
        }
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return AndroidIdUtils.getAndroidId(context);
    }

    /**
     * The installed version code, 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context) {
        try {
            // The int versionCode field is deprecated, hence the suppression.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * "tablet" on large and extra-large screens, else "phone".
     */
    public static String getDeviceType(Context context) {
        // The mask keeps only the size bits. Large (3) and extra-large (4) give tablet; undefined
        // (0), small (1) and normal (2) give phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }
}

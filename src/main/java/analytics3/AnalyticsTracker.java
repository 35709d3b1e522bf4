/*
 * Builds an analytics event from a category, screen and action and sends it both through
 * AnalyticsUtil.logEvent and as a CleverTap event, with optional extra string params. A tracker is
 * made by forCategory or forCategoryName, given a screen, and sends when setAction or
 * setActionName is called; identifyUser and trackScreen are separate static calls.
 */
package analytics3;

import session.AppSession;
import session.UserProfile;

import android.app.Activity;
import android.os.Build;

import app.ui.util.AnalyticsUtil;

import com.clevertap.android.sdk.CleverTapAPI;
import com.rentavik.veldavex.DailyRoundApplication;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Static, so shared by every tracker: setParams stages a map for the next event and trackEvent
     * clears it after sending.
     */
    private static HashMap<String, String> pendingParams;
    private Action action;
    private Screen screen;
    private Category category;

    private static CleverTapAPI getClevertap() {
        return CleverTapAPI.getDefaultInstance(DailyRoundApplication.Companion.getInstance());
    }

    public static AnalyticsTracker forCategory(Category category) {
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.category = category;
        return tracker;
    }
    public static AnalyticsTracker forCategoryName(String name) {
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.category = new Category(name);
        return tracker;
    }

    private void trackEvent() {
        AnalyticsUtil.logEvent(DailyRoundApplication.Companion.getInstance(), category.toString(), screen.toString(), action.toString());
        if (pendingParams == null) {
            pendingParams = new HashMap<String, String>();
            // Example: action "Tapped", screen "Tab", category "Home" gives Tapped→Tab, then
            // Tapped→Home replaces it, since both use the action text as key. These defaults are
            // built only when no map was staged.
            if (!action.toString().equalsIgnoreCase(screen.toString())) {
                pendingParams.put(action.toString(), screen.toString());
            }
            if (!action.toString().equalsIgnoreCase(category.toString())) {
                pendingParams.put(action.toString(), category.toString());
            }
        }
        pushEvent();
        onSent();
        pendingParams = null;
    }

    private void pushEvent() {
        Map<String, Object> eventData = new HashMap<>();
        // Each label keeps its own key; toString carries any extra after the name.
        eventData.put("Action", action.toString());
        eventData.put("Screen", screen.toString());
        eventData.put("Category", category.toString());
        // Added last, so a staged key "Action", "Screen" or "Category" replaces the fixed entry.
        eventData.putAll(pendingParams);
        // The event name is the bare action name; the "Action" property also carries the extra.
        getClevertap().pushEvent(action.getName(), eventData);
    }

    public static void trackScreen(Activity activity, String screenTitle) {
        DailyRoundApplication.Companion.getInstance().getFirebaseAnalytics().setCurrentScreen(activity, screenTitle, null);
    }


    public static void identifyUser(AppSession session) {
        // Nothing is sent without a session and a user; the user must also have a phone, since
        // getPhone() is dereferenced.
        if(session!=null&&session.getUser()!=null) {
            UserProfile users = session.getUser();
            String phoneNumber = users.getPhone().getFullNumber();
            final HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
            profileUpdate.put("Identity", users.id);
            profileUpdate.put("Name", users.getName());
            profileUpdate.put("Email", session.email);
            profileUpdate.put("Phone", phoneNumber);
            profileUpdate.put("DevBrand", Build.MANUFACTURER);
            profileUpdate.put("DevModel", Build.MODEL);
            profileUpdate.put("DevOS", "Android");
            profileUpdate.put("DevOSV", Build.VERSION.RELEASE);
            profileUpdate.put("AppVersion", "2.10.0di");
            profileUpdate.put("BuildVersion", 74);
            getClevertap().pushProfile(profileUpdate);
        }
    }

    public static void setParams(HashMap<String, String> mparams) {
        pendingParams = mparams;
    }

    /**
     * Sends at once, so setScreen or setScreenName must come first; trackEvent calls
     * screen.toString().
     */
    public void setAction(Action action) {
        this.action = action;
        trackEvent();
    }
    public void setActionName(String action) {
        this.action = new Action(action);
        trackEvent();
    }

    public AnalyticsTracker setScreen(Screen screen) {
        this.screen = screen;
        return this;
    }
    public AnalyticsTracker setScreenName(String screen) {
        this.screen = new Screen(screen);
        return this;
    }

    private void onSent() {
    }

}

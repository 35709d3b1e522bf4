package io.branch.referral;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Branch SDK's session client (Branch is a cloud deep-link service that is not
 * here). initSession reports as referring params the query parameters of the link that opened the
 * activity (the intent's data), with no server; links are built locally by
 * io.branch.indexing.BranchUniversalObject. As the SDK keeps a session's referring params, a call
 * with no link reports the params of the link that opened the session; a start from the launcher
 * (no link) begins a new session with none.
 */
public final class Branch {
    /** The scheme of the links the stand-in builds; the manifest routes it to the deep-link screen. */
    public static final String LINK_SCHEME = "veldavex";

    private static Branch instance;

    private JSONObject latestParams = new JSONObject();
    private Object latestApp;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    private Branch() {
    }

    public static synchronized Branch getInstance() {
        // Created on first call with no context; the SDK's getInstance() returns null until
        // Branch.getAutoInstance(context) has set it up.
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Calls back at once with the link's query parameters (with no link, the session's latest). */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        // Params hold only the link's query parameters, all as strings; the SDK's referring params
        // also carry its own keys such as +clicked_branch_link and +is_first_session.
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage(), BranchError.ERR_BRANCH_INVALID_REQUEST);
        }
        if (activity != null && activity.getApplication() != latestApp) {
            activity.getApplication().registerActivityLifecycleCallbacks(new LaunchWatcher());
        }
        if (data != null || activity == null || activity.getApplication() != latestApp) {
            latestParams = params;
            latestApp = activity == null ? null : activity.getApplication();
        }
        if (callback != null) {
            callback.onInitFinished(latestParams, error);
        }
        return error == null;
    }

    /** Ends the session's link when the launcher starts the app again. */
    private final class LaunchWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.getData() == null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                latestParams = new JSONObject();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

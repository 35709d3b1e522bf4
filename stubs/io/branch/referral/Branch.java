package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Branch SDK's session client (Branch is a cloud deep-link service that is not
 * here). initSession reports as referring params the query parameters of the link that opened the
 * activity (the intent's data), with no server; links are built locally by
 * io.branch.indexing.BranchUniversalObject. As the SDK keeps a session's latest referring params, a
 * call with no link reports the last link's params again while the app (its Application) lives.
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
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Calls back at once with the link's query parameters (with no link, the session's latest). */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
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
        if (data != null || activity == null || activity.getApplication() != latestApp) {
            latestParams = params;
            latestApp = activity == null ? null : activity.getApplication();
        }
        if (callback != null) {
            callback.onInitFinished(latestParams, error);
        }
        return error == null;
    }
}

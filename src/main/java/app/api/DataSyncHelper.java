/*
 * Each public method follows the same order: authorize fills in the caller's id and token, the
 * VeldaVexApi call runs, refreshedAfterExpiry may swap in a new token and trigger one retry, and
 * saveSession keeps any session in the reply. State is shared in two places. One is the request
 * object, which carries parameters in and results out. The other is the application-wide session
 * read and written through DailyRoundApplication.instance. Errors are not thrown to callers; fail
 * records them on the request.
 */
package app.api;

import android.content.Context;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.database.AppDataWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import document.LoginResponse;
import document.PageContainer;
import session.AppSession;

/**
 * The legacy account calls that BackgroundRunner runs on its worker threads. Each fills the object it
 * is given (see VeldaVexApi); a call that fails with an I/O or JSON error is marked unsuccessful. An
 * account call that succeeds with a session in its reply (data.data token / refresh_token) becomes the
 * app's session. Calls made for the signed-in user send its token; when the server answers 1202
 * (token expired) the token is refreshed (route 6) and the call is made once more.
 */
public class DataSyncHelper {
    /**
     * In-body codes read into statusCode. The first triggers one refresh and retry; the second
     * makes refreshToken drop the session.
     */
    private static final int TOKEN_EXPIRED = 1202;
    private static final int SESSION_ENDED = 1203;

    /** Returning user: exchanges the stored session for a new one under the given API version. */
    public static void handleSyncResult(Context context, LoginResponse response, String apiVersion, int retryCount) {
        try {
            authorize(response);
            VeldaVexApi.exchange(context, apiVersion, response);
            // The retry saves the session itself, so this frame returns without saving the expired
            // first reply.
            if (refreshedAfterExpiry(context, response, retryCount)) {
                // Passing retryCount + 1 makes refreshedAfterExpiry refuse a second refresh, which
                // caps the retries at one.
                handleSyncResult(context, response, apiVersion, retryCount + 1);
                return;
            }
            saveSession(response);
        } catch (IOException | JSONException e) {
            fail(response, e);
        }
    }

    /** Country lookup: the raw reply stays in status.responseBody. */
    public static void fetchData(Context context, SyncStatus status) {
        try {
            VeldaVexApi.getIpInfo(context, status);
            // success is set from the HTTP status alone, overwriting whatever the call wrote to
            // it.
            status.success = status.errorCode == 200;
        } catch (IOException | JSONException e) {
            fail(status, e);
        }
    }

    /** E-mail login. */
    public static void syncDeletedRecords(Context context, LoginResponse response) {
        try {
            VeldaVexApi.login(context, response);
            saveSession(response);
        } catch (IOException | JSONException e) {
            fail(response, e);
        }
    }

    /** E-mail sign-up. */
    public static void signUp(Context context, LoginResponse response) {
        try {
            VeldaVexApi.signUp(context, response);
            saveSession(response);
        } catch (IOException | JSONException e) {
            fail(response, e);
        }
    }

    /** Social sign-in or sign-up with the access token in credential (and an e-mail when asked for). */
    public static void syncPendingUpdates(Context context, LoginResponse response) {
        // Reuses the e-mail sign-up path, so a social sign-in saves its session the same way.
        response.fbAccessToken = response.credential;
        signUp(context, response);
    }

    /** Feedback about a piece of content. */
    public static void syncUserData(Context context, FeedbackRequest request) {
        try {
            authorize(request);
            // There is no refresh-and-retry here, so an expired token is only reported in the
            // request's fields.
            VeldaVexApi.sendFeedback(context, request);
        } catch (IOException | JSONException e) {
            fail(request, e);
        }
    }

    /** Profile update (profession, specialty, names, contact...). */
    public static void syncWithRetry(Context context, LoginResponse response, int retryCount) {
        try {
            authorize(response);
            VeldaVexApi.updateProfile(context, response);
            // Profile replies are not passed to saveSession, so the current session is kept.
            if (refreshedAfterExpiry(context, response, retryCount)) {
                syncWithRetry(context, response, retryCount + 1);
            }
        } catch (IOException | JSONException e) {
            fail(response, e);
        }
    }

    /** Checks the phone number in primaryContact; true when the server verified it. */
    public static boolean syncAndReturn(Context context, LoginResponse response, int retryCount) {
        try {
            authorize(response);
            VeldaVexApi.verifyContact(context, response);
            if (refreshedAfterExpiry(context, response, retryCount)) {
                // The retry's answer is returned directly, so only the second reply is parsed.
                return syncAndReturn(context, response, retryCount + 1);
            }
        } catch (IOException | JSONException e) {
            fail(response, e);
            return false;
        }
        // The call must succeed and the parsed body must confirm it. A caught error returns false
        // before any parsing.
        return response.success && ResponseParser.parseVerifyContact(context, response.responseBody);
    }

    /** Uploads the batch of contacts in response.pages; false when there was nothing to send or it failed. */
    public static boolean uploadPendingItems(Context context, PageContainer response, int retryCount) {
        // An empty batch returns before any request is made, leaving success untouched.
        if (response.pages == null || response.pages.isEmpty()) {
            return false;
        }
        try {
            authorize(response);
            VeldaVexApi.uploadContacts(context, response);
            if (refreshedAfterExpiry(context, response, retryCount)) {
                return uploadPendingItems(context, response, retryCount + 1);
            }
        } catch (IOException | JSONException e) {
            fail(response, e);
        }
        // After a caught error this is false, because fail cleared it.
        return response.success;
    }

    /**
     * Gets a new token for the signed-in user with its refresh token. On 1203 the session is over and
     * is dropped.
     */
    public static boolean refreshToken(Context context) {
        AppSession session = DailyRoundApplication.instance.getSession();
        // Without a signed-in user id there is nothing to refresh.
        if (session == null || session.userId == null) {
            return false;
        }
        LoginResponse request = new LoginResponse();
        request.userId = session.userId;
        try {
            VeldaVexApi.refreshToken(context, request);
            // Only 1203 clears the session. After any other failure the session stays, and
            // saveSession returns false because success is false.
            if (!request.success && request.statusCode == SESSION_ENDED) {
                DailyRoundApplication.instance.setSession(null);
            }
            return saveSession(request);
        } catch (IOException | JSONException e) {
            fail(request, e);
            return false;
        }
    }

    /** After a 1202 reply, refreshes the token; true when the call should be made again. */
    private static boolean refreshedAfterExpiry(Context context, SyncStatus response, int retryCount) throws JSONException {
        // A success, any other status code, or a call that is already a retry gets no refresh.
        if (response.success || response.statusCode != TOKEN_EXPIRED || retryCount > 0) {
            return false;
        }
        if (!refreshToken(context)) {
            return false;
        }
        // authorize fills clientId only when it is null, so without this line the retry would
        // resend the expired token. The session is non-null here because refreshToken just saved
        // it.
        response.clientId = DailyRoundApplication.instance.getSession().token;
        return true;
    }

    /** Sends the signed-in user's id and token unless the caller set them. */
    private static void authorize(SyncStatus request) {
        AppSession session = DailyRoundApplication.instance.getSession();
        // A LoginResponse sends its own token ahead of the session's. The session only fills
        // fields that are still null, so values the caller set always win.
        if (request.clientId == null && request instanceof LoginResponse) {
            request.clientId = ((LoginResponse) request).token;
        }
        if (session != null) {
            if (request.userId == null) {
                request.userId = session.userId;
            }
            if (request.clientId == null) {
                request.clientId = session.token;
            }
        }
    }

    /** Keeps the session a successful reply carries (data.data _id, token, refresh_token). */
    private static boolean saveSession(LoginResponse response) throws JSONException {
        if (!response.success || response.responseBody == null) {
            return false;
        }
        JSONObject data = new JSONObject(response.responseBody).optJSONObject("data");
        JSONObject user = data == null ? null : data.optJSONObject("data");
        if (user == null || !user.has("token")) {
            return false;
        }
        // Only token is required. A missing _id keeps the request's userId, and a missing
        // refresh_token stores null.
        response.userId = user.optString("_id", response.userId);
        response.token = user.getString("token");
        response.refreshToken = user.optString("refresh_token", null);
        DailyRoundApplication.instance.setSession(new AppSession(response.userId, response.token, response.refreshToken));
        // The user's profile goes to the public_user table, where the session's getUser reads it.
        try {
            // A failure to store the profile is only logged. The session is already set and the
            // method still returns true.
            AppDataWriter.saveUserDetails(DailyRoundApplication.instance, response.responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    private static void fail(SyncStatus status, Exception e) {
        e.printStackTrace();
        status.success = false;
        // statusCode and responseBody are left as they were, so they may still hold values from an
        // earlier attempt.
        status.errorMessage = e.getMessage();
    }
}

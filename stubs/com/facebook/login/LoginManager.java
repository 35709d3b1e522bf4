package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager. Facebook sign-in is a cloud service that is not
 * here, so a sign-in signs nobody in: the registered callback is told the user cancelled, on the
 * main thread. Only a test's own call to setNextResult makes the next sign-in succeed with the
 * result it gives.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private CallbackManager callbackManager;
    private LoginResult nextResult;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.setCallback(callback);
    }

    /** For tests: the result the next sign-in reports instead of a cancel. */
    public void setNextResult(LoginResult result) {
        nextResult = result;
    }

    @SuppressWarnings("unchecked")
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored and no sign-in screen opens, unlike the SDK;
        // the queued result is used up by this call even when no callback gets it.
        final CallbackManager manager = callbackManager;
        final LoginResult result = nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> callback = manager == null ? null : (FacebookCallback<LoginResult>) manager.getCallback();
            if (callback == null) {
                return;
            }
            if (result == null) {
                callback.onCancel();
            } else {
                AccessToken.setCurrentAccessToken(result.getAccessToken());
                callback.onSuccess(result);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

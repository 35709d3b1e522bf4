package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager: it holds the callback registered for sign-in.
 * No sign-in activity runs, so onActivityResult has nothing to forward.
 */
public class CallbackManager {
    private FacebookCallback<?> callback;

    /**
     * This always returns false; the SDK forwards sign-in results to the callback.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setCallback(FacebookCallback<?> callback) {
        this.callback = callback;
    }

    public FacebookCallback<?> getCallback() {
        return callback;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

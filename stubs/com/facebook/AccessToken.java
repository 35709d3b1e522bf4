package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: the token text a sign-in produced. There is none
 * until a sign-in succeeds (which only a test can make happen, see LoginManager).
 */
public class AccessToken {
    private static AccessToken current;
    /**
     * Only the token text is kept; the SDK's token also stores an expiry.
     */
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + "}";
    }
}

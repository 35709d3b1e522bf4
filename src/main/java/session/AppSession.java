/*
 * Holds one session's ids and tokens in plain mutable fields. Profile lookup and logout go through
 * DailyRoundApplication.instance, so both need the application to exist.
 */
package session;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.assist.UserRepository;

/**
 * The signed-in user's session: id, access token and refresh token, kept in the local_user row
 * (see DailyRoundApplication.getSession), and the user's profile from the public_user table.
 */
public class AppSession {
    public String userId;
    public String token;
    public String refreshToken;
    public String email;

    public AppSession(String userId, String token, String refreshToken) {
        this.userId = userId;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    public boolean isLoggedIn() {
        // refreshToken and email are not checked: a user id and an access token are enough.
        return userId != null && token != null;
    }

    /** The signed-in user's profile, or null when it was never stored. */
    public UserProfile getUser() {
        // Without a user id no lookup is made at all.
        return userId == null ? null : UserRepository.getInstance(DailyRoundApplication.instance).getUserProfile(userId, false);
    }

    /** Ends this session: see DailyRoundApplication.logout. */
    public void logout() {
        DailyRoundApplication.instance.logout();
    }
}

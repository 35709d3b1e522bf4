package session;

/**
 * The signed-in user's session: id, access token and refresh token.
 */
public class AppSession {
    public String userId;
    public String token;
    public String refreshToken;

    public AppSession(String userId, String token, String refreshToken) {
        this.userId = userId;
        this.token = token;
        this.refreshToken = refreshToken;
    }
}

/*
 * Carries one account call's inputs and its session result in public fields that callers read and
 * write directly. The call's state and errorMessage come from SyncStatus. getErrorMessage gives
 * the screen text to show even when the server sent none.
 */
package document;

import android.content.Context;

import com.rentavik.veldavex.R;

import java.util.List;

import app.api.SyncStatus;

/**
 * A user's account call (login, sign-up, social sign-in, profile, contact check, token exchange):
 * the values sent and, once the call succeeded, the session it returned (userId, token,
 * refreshToken). primaryContact and primaryAddress hold JSON objects, affiliation, award and
 * education JSON arrays, as the request body takes them.
 */
public class LoginResponse extends SyncStatus {
    public String email;
    public String password;
    /** The social (Facebook) access token a social sign-in starts from. */
    public String credential;
    public String fbAccessToken;
    public String token;
    public String refreshToken;

    public String fname;
    public String lname;
    public String profilePic;
    public String profession;
    public String specialty;
    public String aboutMe;
    public String degree;
    public String affiliation;
    public String award;
    public String education;
    public String primaryContact;
    public String primaryAddress;
    public String regId;
    public List<String> topics;
    public boolean isCancelled;

    /** The server's message for a failed call, or a generic one when it gave none. */
    public String getErrorMessage(Context context) {
        // Falls back to the please_try_again_text resource, so callers always get text.
        return errorMessage != null ? errorMessage : context.getString(R.string.please_try_again_text);
    }
}

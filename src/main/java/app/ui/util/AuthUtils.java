/*
 * parseUserProfile reads two data levels down, copies the fields into a new profile, and derives
 * the display name, initials and default specialty from them. getUserProfile is the same call
 * under another name. getCountryCode scans a string-array resource of iso:code entries and returns
 * the first match.
 */
package app.ui.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.rentavik.veldavex.R;

import org.json.JSONException;
import org.json.JSONObject;

import session.UserProfile;

/**
 * Reads the user a sign-in from another app of the family carries, and country calling codes.
 */
public class AuthUtils {

    /**
     * The profile in user_data ({"data":{"data":{...}}}, as AutoSignReceiver sends it) with its
     * display fields filled; null when the text is missing or no profile.
     */
    public static UserProfile parseUserProfile(String userId, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A missing data level throws JSONException, which is caught below, so the result is
            // null.
            JSONObject data = new JSONObject(json).getJSONObject("data").getJSONObject("data");
            // The text's "_id" wins; userId is used only when "_id" is absent.
            UserProfile profile = new UserProfile(data.optString("_id", userId));
            // Names default to "" and the other strings to null, so the substring calls below
            // never meet a null.
            profile.firstName = data.optString("fname", "");
            profile.lastName = data.optString("lname", "");
            profile.profession = data.optString("profession", null);
            profile.specialty = data.optString("specialty", null);
            profile.profilePic = data.optString("profile_pic", null);
            profile.degree = data.optString("degree", null);
            profile.thankedCount = data.optInt("thanked_count", 0);
            profile.displayName = profile.firstName;
            // A first name of "ab" gives "a"; an empty name gives "".
            profile.firstInitial = profile.firstName.isEmpty() ? "" : profile.firstName.substring(0, 1);
            profile.lastInitial = profile.lastName.isEmpty() ? "" : profile.lastName.substring(0, 1);
            profile.defaultSpeciality = profile.profession;
            return profile;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static UserProfile getUserProfile(String userId, String json) {
        return parseUserProfile(userId, json);
    }

    /** The calling code (without "+") of the country with this ISO code; null when unknown. */
    public static String getCountryCode(Resources resources, String iso) {
        for (String entry : resources.getStringArray(R.array.country_codes)) {
            // The entry "de:49" with iso "DE" gives "49".
            if (entry.startsWith(iso.toLowerCase() + ":")) {
                return entry.substring(entry.indexOf(':') + 1);
            }
        }
        return null;
    }
}

/*
 * A plain holder with public mutable fields. The constructor sets only id; every other field
 * starts as null, zero or false until the builder fills it. getName and getPhone fill in for
 * missing data, so callers get usable values.
 */
package session;

import android.text.TextUtils;

import app.phone.PhoneNumber;

/**
 * A user's public profile as the account replies and the public_user table hold it (the signed-in
 * user's own and, for the returning-user and login-found screens, another app's user). The display
 * fields (displayName, initials, defaultSpeciality) are filled by whoever builds the profile.
 */
public class UserProfile {
    public String id;
    public String firstName;
    public String lastName;
    public String profession;
    public String specialty;
    public String profilePic;
    public String degree;
    public int thankedCount;
    public boolean isFollowing;
    public int followersCount;
    public int followCount;
    public int publishedCount;
    /** JSON array of badge ids: 1 star list, 2 square list. */
    public String badges;
    public long fetchedAt;
    public String email;
    public PhoneNumber phone;

    public String displayName;
    public String firstInitial;
    public String lastInitial;
    /** Shown where the profile has no specialty. */
    public String defaultSpeciality;

    public UserProfile(String id) {
        this.id = id;
    }

    /** First and last name, as far as they are known. */
    public String getName() {
        // Examples: first X and empty last gives X; empty first and last Y gives Y; both set gives
        // X Y. With both empty, the first name comes back as it is, null or empty.
        if (TextUtils.isEmpty(lastName)) {
            return firstName;
        }
        return TextUtils.isEmpty(firstName) ? lastName : firstName + " " + lastName;
    }

    public String getSpecialty() {
        return specialty;
    }

    /** The primary contact number; an empty one when the profile has none. */
    public PhoneNumber getPhone() {
        // When no phone is set, each call returns a new PhoneNumber with two empty parts, so
        // callers need no null check.
        return phone != null ? phone : new PhoneNumber("", "");
    }
}

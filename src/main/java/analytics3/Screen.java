/*
 * Labels an analytics screen by name plus an optional extra, with shared constants for the app's
 * screens and dialogs; toString gives the screen text that AnalyticsTracker sends in events and
 * uses as a param value.
 */
package analytics3;

public class Screen {

    /**
     * Each constant is one shared instance; the tracker reads it through toString, so its name is
     * the text recorded for that screen.
     */
    public static final Screen AGENDA = new Screen("Agenda");
    public static final Screen PULLTOREFRESH = new Screen("Pull to Refresh");
    public static final Screen DATE = new Screen("Date Selection");
    public static final Screen HAMBURGER = new Screen("Hamburger");
    public static final Screen NOTIFICATIONS = new Screen("Notifications");
    public static final Screen ID = new Screen("Id");
    public static final Screen TAB = new Screen("Tab");
    public static final Screen HASH = new Screen("Hash");
    public static final Screen TALK = new Screen("Talk");
    public static final Screen TALK_LIST_SCREEN = new Screen("TalkListScreen");
    public static final Screen TD_CHALL = new Screen("Today Challenge");
    public static final Screen PROFILE = new Screen("Profile");
    public static final Screen SCORE = new Screen("Score");
    public static final Screen RATE_US = new Screen("Rate Us");
    public static final Screen INVITE = new Screen("Invite");
    public static final Screen SUBMIT_CASE = new Screen("Submit Case");
    public static final Screen CONTACT_US = new Screen("Contact Us");
    public static final Screen TERMS_SERVICE = new Screen("Terms of Service");
    public static final Screen ABOUT_US = new Screen("About Us");
    public static final Screen FAQ = new Screen("FAQ");
    public static final Screen SIGN_OUT = new Screen("Sign Out");
    public static final Screen DELETE = new Screen("Delete");
    public static final Screen COMMENT = new Screen("Comment");
    public static final Screen SEND_COMMENT = new Screen("Send Comment");
    public static final Screen SEARCH = new Screen("Search");
    public static final Screen FILE = new Screen("File");
    public static final Screen SEARCH_FAV = new Screen("Search Favorite");
    public static final Screen SEARCH_RECENT = new Screen("Search Recent");
    public static final Screen SEARCH_NOT_FOUND = new Screen("Search Not Found");
    public static final Screen FAVORITE = new Screen("Favorite");
    public static final Screen CHALLENGES = new Screen("Challenges");
    public static final Screen SIGNUP_FORM = new Screen("Signup Form");
    public static final Screen LOGIN_FORM = new Screen("Login Form");
    public static final Screen SELECT_PROFESSION = new Screen("Select Profession");
    public static final Screen FIRST_SCREEN = new Screen("First Screen");
    public static final Screen FORGOT_PASSWORD = new Screen("Forgot Password");
    public static final Screen FACEBOOK_SIGN_IN = new Screen("Facebook Sign In");
    public static final Screen PHONE_NUMBER_SCREEN = new Screen("Phone Number Screen");
    public static final Screen LIBRARY_INTRO_DIALOG = new Screen("Library Intro Dialog");
    public static final Screen LIBRARY_CARD = new Screen("Library Card");
    public static final Screen ALL_TALK_SCREEN = new Screen("All Talks");
    public static final Screen PERSONALISE = new Screen("Personalize");
    public static final Screen USER_SUGGESTION_FOLLOW = new Screen("user_suggestion_follow");
    public static final Screen USER_SUGGESTION_FOLLOW_ALL = new Screen("user_suggestion_follow_all");
    public static final Screen USER_FOLLOWING_FOLLOW = new Screen("user_following_follow");
    public static final Screen USER_PROFILE_FOLLOW = new Screen("user_profile_follow");
    public static final Screen USER_SUGGESTION_UNFOLLOW = new Screen("user_suggestion_unfollow");
    public static final Screen USER_FOLLOWING_UNFOLLOW = new Screen("user_following_unfollow");
    public static final Screen USER_PROFILE_UNFOLLOW = new Screen("user_profile_unfollow");
    public static final Screen USER_SUGGESTION = new Screen("user_suggestion");
    public static final Screen TOAST_TEXT = new Screen("Toast Text");

    private String name;
    private String extra;



    /**
     * Any name is accepted, null included; toString then returns null when no extra is set, and
     * "null - x" when one is.
     */
    public Screen(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes this instance and returns it for chaining, as in new
     * Screen("Search").setExtra("Recent"); on a constant such as SEARCH the extra stays for every
     * later use. A null argument is stored as the text "null", so toString then ends in " - null".
     */
    public Screen setExtra(String extra) {
        this.extra = String.valueOf(extra);
        return this;
    }


    @Override
    public String toString() {
        // The name is cut to 50 characters before the extra is added, and the extra is never cut.
        // For example, a 55-character name with extra "2" gives its first 50 characters plus " -
        // 2"; a name of 50 or fewer characters is used whole.
        String tempname=name;
        // The null test keeps a null name from failing on length().
        if(name!=null&&name.length()>50)
             tempname=name.substring(0,50);
        if (extra == null)
            return tempname;

        return tempname + " - " + extra;
    }

}

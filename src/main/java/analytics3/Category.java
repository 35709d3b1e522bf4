/*
 * Labels an analytics category by name, with shared constants for the app's areas; toString
 * supplies the category text used in events.
 */
package analytics3;

public class Category {

    public static final Category AGENDA = new Category("Agenda");
    public static final Category APP = new Category("App");
    public static final Category USER = new Category("User");
    public static final Category I_NOTIFICATIONS = new Category("INotifications");
    public static final Category P_NOTIFICATIONS = new Category("PNotifications");
    public static final Category L_NOTIFICATIONS = new Category("LocalyticsNotifications");
    public static final Category HASH_LIST = new Category("Hashlist");
    public static final Category TALK = new Category("Talk");
    public static final Category HAMBURGER = new Category("Hamburger");
    public static final Category COMMENT = new Category("Comment");
    public static final Category SESSION = new Category("Session");
    public static final Category LIBRARY = new Category("Library");
    public static final Category PHARMA = new Category("Pharma");
    public static final Category SIGNUP = new Category("Signup");
    public static final Category LOGIN = new Category("Login");
    public static final Category DYNAMIC_CARDS = new Category("Dynamic Cards");
    public static final Category FOLLOW_UNFOLLOW = new Category("FollowUnfollow");
    public static final Category TOAST = new Category("Toast");
    public static final Category HOME = new Category("Home");
    public static final Category SUBMIT_CASE = new Category("Submit CASE");
    public static final Category ONBOARDING = new Category("On boarding");

    /**
     * Neither field changes after construction in this class, so a constant keeps the same text.
     */
    private String name;
    private String extra;

    /**
     * The name is kept as given, null included; toString then returns null rather than text.
     */
    public Category(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // With no extra the name is returned as is, at any length, unlike Action and Screen, which
        // cut it at 50 characters; with an extra, "Home" and "x" give "Home - x".
        if (extra == null)
            return name;

        return name + " - " + extra;
    }
}

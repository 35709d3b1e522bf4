/*
 * Labels an analytics action by a name plus an optional extra, with shared constants for common
 * actions; toString gives the form sent as event text.
 */
package analytics3;

public class Action {

    public static final Action OPENED = new Action("Opened");
    public static final Action CLOSED = new Action("Closed");
    public static final Action LOADED = new Action("Loaded");
    public static final Action TAPPED = new Action("Tapped");
    public static final Action PULLED = new Action("Pulled");
    public static final Action VIEWED = new Action("Viewed");
    public static final Action FRESH_START = new Action("Fresh Start");
    public static final Action BRING_FORE = new Action("Load from background");
    public static final Action WENT_BACKGROUND = new Action("Went Background");
    public static final Action FAVORITED = new Action("Favourited");
    public static final Action UNFAVORITED = new Action("Unfavourited");
    public static final Action SEND = new Action("Send Suggestion");
    public static final Action SHARE = new Action("Share");
    public static final Action SUGGEST_LINE = new Action("Suggest");
    public static final Action DETAIL_VIEW = new Action("Detail View");
    public static final Action LOGIN = new Action("Login");
    public static final Action SIGNUP = new Action("Signup");
    public static final Action SKIPPED = new Action("Skipped");
    public static final Action ENTERED = new Action("Entered");
    public static final Action FB_LOGIN = new Action("Facebook Login");
    public static final Action RECEIVED = new Action("Received");
    public static final Action POPPED_UP = new Action("Popped Up");
    public static final Action FOLLOW = new Action("Follow");
    public static final Action UNFOLLOW = new Action("Unfollow");

    private String name;
    private String extra;



    public Action(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes this instance and returns it; on a shared constant such as TAPPED the extra stays
     * for every later use. String.valueOf turns a null argument into the text "null".
     */
    public Action setExtra(String extra) {
        this.extra = String.valueOf(extra);
        return this;
    }

    @Override
    public String toString() {
        // The name is cut to its first 50 characters and the extra is not cut. A 60-character name
        // with extra "x" gives those 50 characters plus " - x", and with no extra just the 50
        // characters.
        String tempname=name;
        if(name!=null&&name.length()>50)
            tempname=name.substring(0,50);
        if (extra == null)
            return tempname;

        return tempname + " - " + extra;
    }
}

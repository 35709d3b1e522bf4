/*
 * Holds a logged-in flag that starts true only when PrefsHelper returns a non-null string for
 * USER_TOKEN at construction time. Callers may later overwrite the flag. The view model also
 * forwards deep links to ExceptionManager.log with the number 6 and the tag deeplink.
 */
package app.ui.navigation;

import app.mvvm.base.BaseViewModel;
import app.support.PrefsHelper;

import com.rentavik.idi.exceptions.ExceptionManager;

import kotlin.jvm.internal.Intrinsics;

/***
 * A view model that keeps track of whether the user is logged in.
 */
public final class LoginStateViewModel extends BaseViewModel {
    private final PrefsHelper sharedPreferences;

    private final ExceptionManager exceptionManager;
    /**
     * A boxed Boolean rather than a primitive: the constructor always stores true or false, but
     * setUserLoggedIn accepts null, so getUserLoggedIn can later return null.
     */
    private Boolean userLoggedIn;

    public LoginStateViewModel( PrefsHelper drSharedPreference, ExceptionManager exceptionManager) {
        Intrinsics.checkNotNullParameter(drSharedPreference, "drSharedPreference");
        Intrinsics.checkNotNullParameter(exceptionManager, "exceptionManager");

        this.sharedPreferences = drSharedPreference;
        this.exceptionManager = exceptionManager;
        this.userLoggedIn = false;
        // Only the presence of a stored value is checked, and the token's content is never read.
        // The check runs once, so preference changes made after construction do not update the
        // flag.
        if (drSharedPreference.getString("USER_TOKEN", null) != null) {
            this.userLoggedIn = true;
        }
    }

    public final Boolean getUserLoggedIn() {
        return this.userLoggedIn;
    }



    public final void logDeepLink(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        exceptionManager.log(6, "deeplink", deepLink);
    }

    public final void setUserLoggedIn(Boolean userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    }
}

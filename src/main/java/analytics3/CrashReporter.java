/*
 * Sends non-fatal reports to Firebase Crashlytics through one shared instance; logMessage wraps
 * its text in a new Exception, while logException records the throwable as given.
 */
package analytics3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Possible Usage: <br/>
 * <blockquote><pre> CrashReporter.INSTANCE.logMessage(message) </pre></blockquote> <br/>
 */

public final class CrashReporter {

    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public final void logMessage(String cause) {
        Exception excep=new Exception(cause);
        FirebaseCrashlytics.getInstance().recordException(excep);
    }

    public final void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}

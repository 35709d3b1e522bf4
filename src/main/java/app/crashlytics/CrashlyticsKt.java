/*
 * Returns the process-wide FirebaseCrashlytics instance from a static method that takes an
 * AppContext receiver, which is passed to a check before the lookup.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import firebase.AppContext;

import runtime.Intrinsics;

public final class CrashlyticsKt {
    public static final FirebaseCrashlytics getCrashlytics(AppContext receiver) {
        Intrinsics.g(receiver, "receiver$0");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Intrinsics.b(crashlytics, "FirebaseCrashlytics.getInstance()");
        return crashlytics;
    }
}

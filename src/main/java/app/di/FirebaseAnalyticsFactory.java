/*
 * Supplies the FirebaseAnalytics singleton through FirebaseAnalytics.getInstance for the Android
 * context held by Koin. The module caches the result, so EventTracker and any other root-scope
 * consumer receive the same object. Invoke runs only on the first lookup.
 */
package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FirebaseAnalyticsFactory extends Lambda<FirebaseAnalytics> implements Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    public static final FirebaseAnalyticsFactory INSTANCE = new FirebaseAnalyticsFactory();

    @Override
    public final FirebaseAnalytics invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return FirebaseAnalytics.getInstance(ModuleExtKt.androidContext(scope));
    }

    FirebaseAnalyticsFactory() {
        super(2);
    }
}

/*
 * Builds the EventTracker singleton by resolving the CleverTapAPI and FirebaseAnalytics singletons
 * from the same Koin scope and passing both to its constructor. ModuleDefinition registers
 * INSTANCE as this definition's factory. Koin calls invoke on the first lookup of EventTracker and
 * reuses the cached result after that.
 */
package app.di;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.support.EventTracker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class AnalyticsRepositoryFactory extends Lambda<EventTracker> implements Function2<Scope, ParametersHolder, EventTracker> {
    public static final AnalyticsRepositoryFactory INSTANCE = new AnalyticsRepositoryFactory();

    @Override
    public final EventTracker invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Both lookups return the cached root-scope instances, so the tracker holds the same
        // client objects as any other consumer. A lookup that fails makes invoke throw, and no
        // EventTracker is cached.
        return new EventTracker((CleverTapAPI)scope.get(Reflection.getOrCreateKotlinClass(CleverTapAPI.class), null, null), (FirebaseAnalytics)scope.get(Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, null));
    }

    AnalyticsRepositoryFactory() {
        super(2);
    }
}

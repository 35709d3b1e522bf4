/*
 * Supplies the CleverTapAPI singleton as CleverTap's default instance for the Android context
 * given to the Koin application. Koin calls invoke on the first lookup and caches the result.
 * EventTracker's factory then receives that same object from the scope.
 */
package app.di;

import com.clevertap.android.sdk.CleverTapAPI;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CleverTapFactory extends Lambda<CleverTapAPI> implements Function2<Scope, ParametersHolder, CleverTapAPI> {
    public static final CleverTapFactory INSTANCE = new CleverTapFactory();

    @Override
    public final CleverTapAPI invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return CleverTapAPI.getDefaultInstance(ModuleExtKt.androidContext(scope));
    }

    CleverTapFactory() {
        // Arity 2 matches invoke's (Scope, ParametersHolder) signature.
        super(2);
    }
}

/*
 * Builds the NetworkUtil singleton from the Android context given to Koin. Invoke runs on the
 * first lookup and the single-instance factory caches the result. Several repositories and one
 * view model in ModuleDefinition then share that instance.
 */
package app.di;

import util.NetworkUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ContextHelperFactory extends Lambda<NetworkUtil> implements Function2<Scope, ParametersHolder, NetworkUtil> {
    public static final ContextHelperFactory INSTANCE = new ContextHelperFactory();

    @Override
    public final NetworkUtil invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new NetworkUtil(ModuleExtKt.androidContext(scope));
    }

    ContextHelperFactory() {
        super(2);
    }
}

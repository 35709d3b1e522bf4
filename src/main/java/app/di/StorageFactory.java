/*
 * Koin factory for the ChuckerInterceptor singleton. It resolves the Android Context and passes it
 * to NetworkModulesKt.createStorage, which builds the interceptor with default builder settings.
 */
package app.di;

import android.content.Context;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

final class StorageFactory extends Lambda<ChuckerInterceptor> implements Function2<Scope, ParametersHolder, ChuckerInterceptor> {
    public static final StorageFactory INSTANCE = new StorageFactory();

    StorageFactory() {
        super(2);
    }

    @Override
    public final ChuckerInterceptor invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Context must be registered elsewhere in the container; LoggingInterceptorFactory
        // resolves the same Context.
        return NetworkModulesKt.createStorage((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}

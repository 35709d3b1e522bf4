/*
 * Koin factory for the TokenRefreshInterceptor singleton. It resolves PrefsHelper and hands it to
 * NetworkModulesKt.createPreferenceStore, which wraps it in a new interceptor; HttpClientFactory
 * then places that interceptor in the OkHttpClient chain.
 */
package app.di;

import app.support.PrefsHelper;

import org.koin.core.scope.Scope;

import veldavex.network.TokenRefreshInterceptor;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class PreferenceRepositoryFactory extends Lambda<TokenRefreshInterceptor> implements Function2<Scope, ParametersHolder, TokenRefreshInterceptor> {
    public static final PreferenceRepositoryFactory INSTANCE = new PreferenceRepositoryFactory();

    PreferenceRepositoryFactory() {
        super(2);
    }

    @Override
    public final TokenRefreshInterceptor invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // PrefsHelper has no definition in the network module, so another loaded module must
        // supply it, or client creation fails.
        return NetworkModulesKt.createPreferenceStore((PrefsHelper) scope.get(Reflection.getOrCreateKotlinClass(PrefsHelper.class), null, null));
    }
}

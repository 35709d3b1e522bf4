package app.di;

import app.support.PrefsHelper;

import bl.Scope;

import veldavex.network.TokenRefreshInterceptor;

import og.Function2;

import pg.Intrinsics;
import pg.Lambda;
import pg.Reflection;

import yk.ParametersHolder;

/**
 * Builds the TokenRefreshInterceptor singleton from PrefsHelper. The parameters holder is ignored.
 */
final class PreferenceRepositoryFactory extends Lambda<TokenRefreshInterceptor> implements Function2<Scope, ParametersHolder, TokenRefreshInterceptor> {
    public static final PreferenceRepositoryFactory INSTANCE = new PreferenceRepositoryFactory();

    PreferenceRepositoryFactory() {
        super(2);
    }

    @Override
    public final TokenRefreshInterceptor invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // PrefsHelper is not declared in this module, so it must come from another loaded module.
        return NetworkModulesKt.createPreferenceStore((PrefsHelper) scope.get(Reflection.getOrCreateKotlinClass(PrefsHelper.class), null, null));
    }
}

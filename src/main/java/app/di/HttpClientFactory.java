/*
 * Koin factory for the OkHttpClient singleton: it resolves the logging, token-refresh and Chucker
 * interceptors from the scope and passes them to NetworkModulesKt.createOkHttpClient. Because the
 * client is itself a singleton, these three interceptors are built once and shared by every call
 * made through VeldaVexApi.
 */
package app.di;

import org.koin.core.scope.Scope;

import okhttp3.logging.HttpLoggingInterceptor;

import veldavex.network.TokenRefreshInterceptor;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import org.koin.core.parameter.ParametersHolder;

final class HttpClientFactory extends Lambda<OkHttpClient> implements Function2<Scope, ParametersHolder, OkHttpClient> {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    HttpClientFactory() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Arguments resolve left to right: logging, then token refresh, then Chucker. An
        // unresolvable Context or PrefsHelper therefore surfaces here as a failure to create the
        // client.
        return NetworkModulesKt.createOkHttpClient((HttpLoggingInterceptor) scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null), (TokenRefreshInterceptor) scope.get(Reflection.getOrCreateKotlinClass(TokenRefreshInterceptor.class), null, null), (ChuckerInterceptor) scope.get(Reflection.getOrCreateKotlinClass(ChuckerInterceptor.class), null, null));
    }
}

/*
 * Koin factory for the VeldaVexApi singleton: it resolves OkHttpClient, whose own factory pulls in
 * the logging, token-refresh and Chucker interceptors, and hands the client to
 * NetworkModulesKt.provideApiService to build the Retrofit proxy.
 */
package app.di;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import org.koin.core.parameter.ParametersHolder;

/**
 * Builds the single VeldaVexApi proxy on top of the shared OkHttpClient.
 */
final class ApiServiceFactory extends Lambda<VeldaVexApi> implements Function2<Scope, ParametersHolder, VeldaVexApi> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        super(2);
    }

    @Override
    public final VeldaVexApi invoke(Scope scope, ParametersHolder parametersHolder) {
        // Both arguments are null-checked before any resolution, so a null argument fails here
        // instead of inside Koin's lookup.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return NetworkModulesKt.provideApiService((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
    }
}

/*
 * Holds the network Koin module and the builders the factories call: the interceptors, the
 * OkHttpClient that chains them, and the Retrofit-backed VeldaVexApi. The module is built once
 * when the class initializes, with createdAtStart false; building it runs NetworkModuleDefinitions
 * at once, so getKoinModule returns the same populated Module on every call.
 */
package app.di;

import android.content.Context;

import com.squareup.moshi.Moshi;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.dsl.ModuleKt;

import veldavex.network.VeldaVexApi;
import veldavex.network.TokenRefreshInterceptor;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.support.PrefsHelper;

import retrofit2.converter.moshi.MoshiConverterFactory;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import org.koin.core.module.Module;

public final class NetworkModulesKt {
    private static final Module koinModule = ModuleKt.module(false, NetworkModuleDefinitions.INSTANCE);

    public static final OkHttpClient createOkHttpClient(HttpLoggingInterceptor loggingInterceptor, TokenRefreshInterceptor tokenRefreshInterceptor, ChuckerInterceptor storage) {
        return buildOkHttpClient(loggingInterceptor, tokenRefreshInterceptor, storage);
    }

    public static final VeldaVexApi provideApiService(OkHttpClient okHttpClient) {
        return createRetrofitService(okHttpClient);
    }

    public static final Module getKoinModule() {
        return koinModule;
    }

    public static final ChuckerInterceptor createStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new ChuckerInterceptor.Builder(context).build();
    }

    public static final TokenRefreshInterceptor createPreferenceStore(PrefsHelper drSharedPreference) {
        Intrinsics.checkNotNullParameter(drSharedPreference, "drSharedPreference");
        return new TokenRefreshInterceptor(drSharedPreference);
    }

    /**
     * Application interceptors run in the order added. Chucker sees each request before
     * TokenRefreshInterceptor changes it, and logging sees it after; responses pass back through
     * logging, then token refresh, then Chucker. Reordering the calls changes what each one
     * records.
     */
    private static final OkHttpClient buildOkHttpClient(HttpLoggingInterceptor loggingInterceptor, TokenRefreshInterceptor tokenRefreshInterceptor, ChuckerInterceptor storage) {
        // Three 30-second timeouts are set on the builder
        OkHttpClient build = new OkHttpClient.Builder().addInterceptor(storage).addInterceptor(tokenRefreshInterceptor).addInterceptor(loggingInterceptor).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n        .addIn…SECONDS)\n        .build()");
        return build;
    }

    public static final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY is the starting level; LoggingInterceptorFactory lowers it to NONE for apps that
        // are not debuggable.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    private static final VeldaVexApi createRetrofitService(OkHttpClient okHttpClient) {
        // The base URL is the veldavex.api.url system property or the built-in fallback, with a
        // slash appended because Retrofit requires base URLs to end in one: a property value of X
        // yields X/, and a value already ending in a slash gains a second. The RxJava 2 adapter
        // lets interface methods return Rx types.
        Object create = new Retrofit.Builder().baseUrl(System.getProperty("veldavex.api.url", "https://backend.example") + "/").client(okHttpClient).addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(VeldaVexApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "Builder()\n        .baseU…tworkService::class.java)");
        return (VeldaVexApi) create;
    }
}

/*
 * Koin factory for the HttpLoggingInterceptor singleton. It starts from the body-level interceptor
 * made by NetworkModulesKt.createLoggingInterceptor and silences it unless the running app's
 * ApplicationInfo marks it debuggable.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.koin.core.scope.Scope;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class LoggingInterceptorFactory extends Lambda<HttpLoggingInterceptor> implements Function2<Scope, ParametersHolder, HttpLoggingInterceptor> {
    public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

    LoggingInterceptorFactory() {
        super(2);
    }

    @Override
    public final HttpLoggingInterceptor invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        HttpLoggingInterceptor loggingInterceptor = NetworkModulesKt.createLoggingInterceptor();
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Masking the flags with FLAG_DEBUGGABLE gives zero when the bit is clear. A release build
        // lands here and switches to NONE, while a debuggable build keeps BODY and logs headers
        // and bodies of each request through the client.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return loggingInterceptor;
    }
}

/*
 * Builds the ExceptionManager singleton from the Android context given to Koin. Koin calls invoke
 * when ExceptionManager is first requested. After that, each view model definition in
 * ModuleDefinition receives the cached object, so all view models report through one manager.
 */
package app.di;

import com.rentavik.idi.exceptions.ExceptionManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ExceptionManagerFactory extends Lambda<ExceptionManager> implements Function2<Scope, ParametersHolder, ExceptionManager> {
    public static final ExceptionManagerFactory INSTANCE = new ExceptionManagerFactory();

    @Override
    public final ExceptionManager invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ExceptionManager(ModuleExtKt.androidContext(scope));
    }

    ExceptionManagerFactory() {
        super(2);
    }
}

/*
 * Opens the app's SharedPreferences for the Koin singleton. Koin calls invoke on the first lookup
 * and caches the result. In ModuleDefinition, PrefsHelper's factory is the only definition that
 * requests it.
 */
package app.di;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SharedPreferencesFactory extends Lambda<SharedPreferences> implements Function2<Scope, ParametersHolder, SharedPreferences> {
    public static final SharedPreferencesFactory INSTANCE = new SharedPreferencesFactory();

    @Override
    public final SharedPreferences invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Mode 0 is Context.MODE_PRIVATE, so only this app's processes can read or write the named
        // preference file.
        return ModuleExtKt.androidContext(scope).getSharedPreferences("DRSharedPreference", 0);
    }

    SharedPreferencesFactory() {
        super(2);
    }
}

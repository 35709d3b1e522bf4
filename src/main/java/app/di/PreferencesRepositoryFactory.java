/*
 * Wraps the SharedPreferences singleton in a PrefsHelper. Koin calls invoke on the first lookup of
 * PrefsHelper, and that call resolves SharedPreferences in turn, so the preferences are opened by
 * whichever consumer comes first. The sync and spotlight definitions and three view models then
 * share this PrefsHelper.
 */
package app.di;

import android.content.SharedPreferences;

import app.support.PrefsHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PreferencesRepositoryFactory extends Lambda<PrefsHelper> implements Function2<Scope, ParametersHolder, PrefsHelper> {
    public static final PreferencesRepositoryFactory INSTANCE = new PreferencesRepositoryFactory();

    @Override
    public final PrefsHelper invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The lookup builds the SharedPreferences singleton if nothing has asked for it yet.
        return new PrefsHelper((SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }

    PreferencesRepositoryFactory() {
        super(2);
    }
}

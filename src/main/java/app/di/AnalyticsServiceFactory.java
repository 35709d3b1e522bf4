/*
 * Koin singleton factory that builds the IdiBrandSource binding as an IdiBrandRepository over the
 * shared VeldaVexApi. NetworkModuleDefinitions registers INSTANCE and wraps it in a
 * SingleInstanceFactory, so invoke runs on the first request for IdiBrandSource and the result is
 * cached afterwards.
 */
package app.di;

import app.brand.paging.IdiBrandRepository;
import app.brand.paging.IdiBrandSource;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class AnalyticsServiceFactory extends Lambda<IdiBrandSource> implements Function2<Scope, ParametersHolder, IdiBrandSource> {
    /**
     * The factory holds no fields, so this one object can back the definition every time the
     * module is declared.
     */
    public static final AnalyticsServiceFactory INSTANCE = new AnalyticsServiceFactory();

    AnalyticsServiceFactory() {
        super(2);
    }

    @Override
    public final IdiBrandSource invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Creation throws if VeldaVexApi cannot be resolved from the scope.
        return new IdiBrandRepository((VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

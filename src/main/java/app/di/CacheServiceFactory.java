/*
 * Builds the SpotlightRemoteSource binding as a SpotlightRemoteSourceImpl over the shared
 * VeldaVexApi. It is one of the root-scope singletons declared in NetworkModuleDefinitions,
 * created lazily on the first lookup of SpotlightRemoteSource and reused after that.
 */
package app.di;

import app.spotlight.SpotlightRemoteSource;
import app.spotlight.SpotlightRemoteSourceImpl;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class CacheServiceFactory extends Lambda<SpotlightRemoteSource> implements Function2<Scope, ParametersHolder, SpotlightRemoteSource> {
    /**
     * Stateless shared instance handed to the BeanDefinition for SpotlightRemoteSource; the
     * factory keeps no per-call state.
     */
    public static final CacheServiceFactory INSTANCE = new CacheServiceFactory();

    CacheServiceFactory() {
        super(2);
    }

    @Override
    public final SpotlightRemoteSource invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Creation throws if VeldaVexApi cannot be resolved from the scope.
        return new SpotlightRemoteSourceImpl((VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

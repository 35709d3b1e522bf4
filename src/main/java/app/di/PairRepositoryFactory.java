/*
 * Builds the SearchRemoteDataSource binding as a SearchRemoteDataSourceImpl from NetworkUtil and
 * the shared VeldaVexApi. NetworkModuleDefinitions registers INSTANCE as a root-scope singleton,
 * so the two lookups happen once, on the first request for SearchRemoteDataSource.
 */
package app.di;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import search.SearchRemoteDataSource;
import search.SearchRemoteDataSourceImpl;

import util.NetworkUtil;

import org.koin.core.parameter.ParametersHolder;

final class PairRepositoryFactory extends Lambda<SearchRemoteDataSource> implements Function2<Scope, ParametersHolder, SearchRemoteDataSource> {
    /**
     * No fields, so one instance can serve as the factory every time the module is declared.
     */
    public static final PairRepositoryFactory INSTANCE = new PairRepositoryFactory();

    PairRepositoryFactory() {
        super(2);
    }

    @Override
    public final SearchRemoteDataSource invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // NetworkUtil is resolved before VeldaVexApi. Both must be resolvable, or creation of
        // this singleton throws.
        return new SearchRemoteDataSourceImpl((NetworkUtil) scope.get(Reflection.getOrCreateKotlinClass(NetworkUtil.class), null, null), (VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

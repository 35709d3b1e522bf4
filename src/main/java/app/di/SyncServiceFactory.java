/*
 * Builds the BrandRepositoryApi binding as a BrandRepositoryImpl from NetworkUtil and VeldaVexApi.
 * ConfigRepositoryFactory constructs the same implementation for BrandInfoRepository under a
 * separate singleton definition, so the two interfaces never share one BrandRepositoryImpl.
 */
package app.di;

import app.brand.paging.BrandRepositoryImpl;

import org.koin.core.scope.Scope;

import brand.detail.click.BrandRepositoryApi;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.NetworkUtil;

import org.koin.core.parameter.ParametersHolder;

final class SyncServiceFactory extends Lambda<BrandRepositoryApi> implements Function2<Scope, ParametersHolder, BrandRepositoryApi> {
    /**
     * Stateless; NetworkModuleDefinitions passes this instance as the factory of the
     * BrandRepositoryApi definition.
     */
    public static final SyncServiceFactory INSTANCE = new SyncServiceFactory();

    SyncServiceFactory() {
        super(2);
    }

    @Override
    public final BrandRepositoryApi invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // NetworkUtil is resolved before VeldaVexApi. Both must be resolvable, or creation
        // throws.
        return new BrandRepositoryImpl((NetworkUtil) scope.get(Reflection.getOrCreateKotlinClass(NetworkUtil.class), null, null), (VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

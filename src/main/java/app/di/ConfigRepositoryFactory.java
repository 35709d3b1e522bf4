/*
 * Builds the BrandInfoRepository binding as a BrandRepositoryImpl from NetworkUtil and
 * VeldaVexApi. SyncServiceFactory builds the same implementation for BrandRepositoryApi, but each
 * has its own singleton definition, so the two interfaces resolve to two distinct
 * BrandRepositoryImpl objects.
 */
package app.di;

import brand.BrandInfoRepository;
import app.brand.paging.BrandRepositoryImpl;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.NetworkUtil;

import org.koin.core.parameter.ParametersHolder;

final class ConfigRepositoryFactory extends Lambda<BrandInfoRepository> implements Function2<Scope, ParametersHolder, BrandInfoRepository> {
    /**
     * NetworkModuleDefinitions passes this instance as the factory of its BrandInfoRepository
     * definition.
     */
    public static final ConfigRepositoryFactory INSTANCE = new ConfigRepositoryFactory();

    ConfigRepositoryFactory() {
        super(2);
    }

    @Override
    public final BrandInfoRepository invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // NetworkUtil is resolved before VeldaVexApi. Both must be resolvable, or creation
        // throws.
        return new BrandRepositoryImpl((NetworkUtil) scope.get(Reflection.getOrCreateKotlinClass(NetworkUtil.class), null, null), (VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

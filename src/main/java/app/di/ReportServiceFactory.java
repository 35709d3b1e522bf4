/*
 * Builds the MoleculeRemoteDataSource binding as a MoleculeRemoteDataSourceImpl over the shared
 * VeldaVexApi. It is the last definition NetworkModuleDefinitions registers, created on the first
 * request for that type and cached afterwards.
 */
package app.di;

import app.molecule.MoleculeRemoteDataSource;
import app.molecule.MoleculeRemoteDataSourceImpl;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class ReportServiceFactory extends Lambda<MoleculeRemoteDataSource> implements Function2<Scope, ParametersHolder, MoleculeRemoteDataSource> {
    /**
     * Distinct from SessionServiceFactory, which serves MoleculeRemoteSource from another package
     * with its own implementation.
     */
    public static final ReportServiceFactory INSTANCE = new ReportServiceFactory();

    ReportServiceFactory() {
        super(2);
    }

    @Override
    public final MoleculeRemoteDataSource invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Creation throws if VeldaVexApi cannot be resolved from the scope.
        return new MoleculeRemoteDataSourceImpl((VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

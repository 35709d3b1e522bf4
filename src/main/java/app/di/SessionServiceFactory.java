/*
 * Builds the MoleculeRemoteSource binding as a MoleculeRemoteSourceImpl over the shared
 * VeldaVexApi. NetworkModuleDefinitions registers it as a root-scope singleton, so the object is
 * created on first lookup and cached afterwards.
 */
package app.di;

import app.pharma.MoleculeRemoteSource;
import app.pharma.MoleculeRemoteSourceImpl;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class SessionServiceFactory extends Lambda<MoleculeRemoteSource> implements Function2<Scope, ParametersHolder, MoleculeRemoteSource> {
    /**
     * Separate from ReportServiceFactory, which serves MoleculeRemoteDataSource; the two
     * definitions never share an instance.
     */
    public static final SessionServiceFactory INSTANCE = new SessionServiceFactory();

    SessionServiceFactory() {
        super(2);
    }

    @Override
    public final MoleculeRemoteSource invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Creation throws if VeldaVexApi cannot be resolved from the scope.
        return new MoleculeRemoteSourceImpl((VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

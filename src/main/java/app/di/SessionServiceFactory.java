package app.di;

import app.pharma.MoleculeRemoteSource;
import app.pharma.MoleculeRemoteSourceImpl;

import bl.Scope;

import veldavex.network.VeldaVexApi;

import og.Function2;

import pg.Intrinsics;
import pg.Lambda;
import pg.Reflection;

import yk.ParametersHolder;

/**
 * Builds the MoleculeRemoteSource singleton from the shared API proxy. The parameters holder is
 * ignored.
 */
final class SessionServiceFactory extends Lambda<MoleculeRemoteSource> implements Function2<Scope, ParametersHolder, MoleculeRemoteSource> {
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

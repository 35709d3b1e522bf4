/*
 * Builds the ForgotPasswordRepository binding as a ForgotPasswordNetworkRepository that wraps the
 * VeldaVexApi singleton. NetworkModuleDefinitions registers INSTANCE as a root-scope singleton, so
 * invoke runs on the first request for ForgotPasswordRepository and the same object is returned to
 * every later caller.
 */
package app.di;

import app.forgotpassword.ForgotPasswordNetworkRepository;
import app.forgotpassword.ForgotPasswordRepository;

import org.koin.core.scope.Scope;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

final class ApiRepositoryFactory extends Lambda<ForgotPasswordRepository> implements Function2<Scope, ParametersHolder, ForgotPasswordRepository> {
    public static final ApiRepositoryFactory INSTANCE = new ApiRepositoryFactory();

    ApiRepositoryFactory() {
        // Arity 2 matches the Scope and ParametersHolder arguments Koin passes to invoke.
        super(2);
    }

    @Override
    public final ForgotPasswordRepository invoke(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Fails at resolution if no VeldaVexApi definition is loaded in the same container.
        return new ForgotPasswordNetworkRepository((VeldaVexApi) scope.get(Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, null));
    }
}

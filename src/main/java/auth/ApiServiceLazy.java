/*
 * Supplies a BrandSyncRepository on demand for a Kotlin Lazy in PageLoader, so the Koin lookup in
 * invoke runs at the first getValue rather than at construction. The constructor only stores its
 * three inputs, and PageLoader passes null for the qualifier and the parameters, which asks Koin
 * for an unqualified definition.
 */
package auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves BrandSyncRepository from Koin.
 */
public final class ApiServiceLazy extends Lambda implements Function0 {

    final KoinComponent component;
    final Qualifier qualifier;
    final Function0 parameters;

    public ApiServiceLazy(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = koinComponent;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }


    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        Scope scope;
        // Scoped components resolve from their own scope, and any other component, such as
        // PageLoader, uses the Koin root scope.
        if (component instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) component).getScope();
        } else {
            scope = component.getKoin().getScopeRegistry().getRootScope();
        }

        return scope.get(Reflection.getOrCreateKotlinClass(BrandSyncRepository.class), qualifier, parameters);
    }


}

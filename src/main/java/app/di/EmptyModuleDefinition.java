/*
 * Supplies the declaration block for the module in EmptyModuleKt. invoke casts its argument to
 * Module, runs a block that registers nothing and returns Unit, which yields a module with no
 * definitions.
 */
package app.di;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;

final class EmptyModuleDefinition extends Lambda implements Function1 {
    public static final EmptyModuleDefinition INSTANCE = new EmptyModuleDefinition();

    EmptyModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a Module fails here with ClassCastException.
        configureEmptyModule((Module) obj);
        return Unit.INSTANCE;
    }

    // This module declares no definitions
    public final void configureEmptyModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
    }
}

package app.di;

import cg.Unit;

import og.Function1;

import pg.Intrinsics;
import pg.Lambda;

import xk.Module;

/**
 * Module body that registers nothing, so loading this module adds no definitions.
 */
final class EmptyModuleDefinition extends Lambda implements Function1 {
    public static final EmptyModuleDefinition INSTANCE = new EmptyModuleDefinition();

    EmptyModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        configureEmptyModule((Module) obj);
        return Unit.INSTANCE;
    }

    // This module declares no definitions
    public final void configureEmptyModule(Module module) {
        // A null receiver throws here. Otherwise the module is left unchanged.
        Intrinsics.checkNotNullParameter(module, "$this$module");
    }
}

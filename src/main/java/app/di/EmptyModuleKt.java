/*
 * Holds one Koin module with no definitions, built once at class initialization and returned by
 * getEmptyModule.
 */
package app.di;

import org.koin.dsl.ModuleKt;

import org.koin.core.module.Module;

public final class EmptyModuleKt {
    private static final Module moduleInstance = ModuleKt.module(false, EmptyModuleDefinition.INSTANCE);

    public static final Module getEmptyModule() {
        return moduleInstance;
    }
}

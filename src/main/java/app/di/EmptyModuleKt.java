package app.di;

import dl.ModuleDSLKt;

import org.koin.core.module.Module;

public final class EmptyModuleKt {
    /**
     * Built once at class load, with eager creation off.
     */
    private static final Module moduleInstance = ModuleDSLKt.module$default(false, EmptyModuleDefinition.INSTANCE, 1, (Object) null);

    public static final Module getEmptyModule() {
        return moduleInstance;
    }
}

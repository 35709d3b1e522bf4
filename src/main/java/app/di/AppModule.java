/*
 * Holds the Koin module whose definitions ModuleDefinition fills in.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {

	public static final Module module = ModuleKt.module(false, true, ModuleDefinition.INSTANCE);
}

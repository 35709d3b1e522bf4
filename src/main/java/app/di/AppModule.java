package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModule {

	/**
	 * The module body is ModuleDefinition, which fills this module when Koin loads it.
	 */
	public static final Module module = ModuleDSLKt.d(false, true, ModuleDefinition.INSTANCE, 1, null);
}

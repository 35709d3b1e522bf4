/*
 * Supplies the ExperimentSpec returned by UiModule.theme(): get() forwards the stored module to
 * the static provideTheme, which returns the module's value through d_2.d.
 */
package app.di.providers;

import bg.a_2;
import inject.d_2;
import spec.ExperimentSpec;

public final class ThemeProvider implements a_2<ExperimentSpec> {
  private final UiModule module;

  public ThemeProvider(UiModule module) {
    this.module = module;
  }

  public static ThemeProvider create(UiModule module) {
    return new ThemeProvider(module);
  }

  public static ExperimentSpec provideTheme(UiModule instance) {
    return d_2.d(instance.theme());
  }

  @Override
  public ExperimentSpec get() {
    return provideTheme(module);
  }
}

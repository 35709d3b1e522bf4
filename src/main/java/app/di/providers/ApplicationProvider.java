/*
 * Supplies the Application held by an ApplicationModule: get() hands the stored module to the
 * static provideApplication, which asks the module afresh on each call and returns its result
 * through d_2.d.
 */
package app.di.providers;

import android.app.Application;

import bg.a_2;
import inject.d_2;

public final class ApplicationProvider implements a_2<Application> {
  private final ApplicationModule module;

  public ApplicationProvider(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationProvider create(ApplicationModule module) {
    return new ApplicationProvider(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    return d_2.d(instance.application());
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }
}

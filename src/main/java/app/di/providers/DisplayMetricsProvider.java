/*
 * Builds DisplayMetrics from a LayoutModule plus an Application drawn from a second a_2. Each
 * get() first pulls the Application from that source, then hands both to the static
 * provideDisplayMetrics. That method returns the module's displayMetrics(application) result
 * through d_2.d, and it can also be called directly with an explicit Application.
 */
package app.di.providers;

import android.app.Application;
import android.util.DisplayMetrics;

import bg.a_2;
import inject.d_2;

public final class DisplayMetricsProvider implements a_2<DisplayMetrics> {
  private final LayoutModule module;

  private final a_2<Application> applicationProvider;

  public DisplayMetricsProvider(LayoutModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static DisplayMetricsProvider create(LayoutModule module,
      a_2<Application> applicationProvider) {
    return new DisplayMetricsProvider(module, applicationProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(LayoutModule instance,
      Application application) {
    return d_2.d(instance.displayMetrics(application));
  }

  @Override
  public DisplayMetrics get() {
    return provideDisplayMetrics(module, applicationProvider.get());
  }
}

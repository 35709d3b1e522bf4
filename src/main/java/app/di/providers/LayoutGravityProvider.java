/*
 * Produces the LayoutSpec that LayoutModule.layoutGravity derives from DisplayMetrics taken from
 * another a_2. Each get() fetches the metrics first, then calls the static provideLayoutGravity,
 * which returns the module's result through d_2.d. That static method can also be used directly
 * with explicit metrics.
 */
package app.di.providers;

import android.util.DisplayMetrics;

import bg.a_2;
import display.LayoutSpec;
import inject.d_2;

public final class LayoutGravityProvider implements a_2<LayoutSpec> {
  private final LayoutModule module;

  private final a_2<DisplayMetrics> metricsProvider;

  public LayoutGravityProvider(LayoutModule module, a_2<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  public static LayoutGravityProvider create(LayoutModule module,
      a_2<DisplayMetrics> metricsProvider) {
    return new LayoutGravityProvider(module, metricsProvider);
  }

  public static LayoutSpec provideLayoutGravity(LayoutModule instance, DisplayMetrics metrics) {
    return d_2.d(instance.layoutGravity(metrics));
  }

  @Override
  public LayoutSpec get() {
    return provideLayoutGravity(module, metricsProvider.get());
  }
}

/*
 * Produces the LayoutSpec that LayoutModule.layoutMargin derives from DisplayMetrics taken from
 * another a_2. Each get() fetches the metrics first, then calls the static provideLayoutMargin,
 * which returns the module's result through d_2.d. That static method can also be used directly
 * with explicit metrics.
 */
package app.di.providers;

import android.util.DisplayMetrics;

import bg.a_2;
import display.LayoutSpec;
import inject.d_2;

public final class LayoutMarginProvider implements a_2<LayoutSpec> {
  private final LayoutModule module;

  private final a_2<DisplayMetrics> metricsProvider;

  public LayoutMarginProvider(LayoutModule module, a_2<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  public static LayoutMarginProvider create(LayoutModule module,
      a_2<DisplayMetrics> metricsProvider) {
    return new LayoutMarginProvider(module, metricsProvider);
  }

  public static LayoutSpec provideLayoutMargin(LayoutModule instance, DisplayMetrics metrics) {
    return d_2.d(instance.layoutMargin(metrics));
  }

  @Override
  public LayoutSpec get() {
    return provideLayoutMargin(module, metricsProvider.get());
  }
}

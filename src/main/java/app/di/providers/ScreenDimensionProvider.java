/*
 * Supplies the LayoutSpec from UiModule.screenDimension(): get() forwards the stored module to the
 * static provideScreenDimension, which calls the module each time and returns its value through
 * d_2.d.
 */
package app.di.providers;

import bg.a_2;
import display.LayoutSpec;
import inject.d_2;

public final class ScreenDimensionProvider implements a_2<LayoutSpec> {
  private final UiModule module;

  public ScreenDimensionProvider(UiModule module) {
    this.module = module;
  }

  public static ScreenDimensionProvider create(UiModule module) {
    return new ScreenDimensionProvider(module);
  }

  public static LayoutSpec provideScreenDimension(UiModule instance) {
    return d_2.d(instance.screenDimension());
  }

  @Override
  public LayoutSpec get() {
    return provideScreenDimension(module);
  }
}

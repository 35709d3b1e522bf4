/*
 * Supplies the LayoutInflater of a UiModule: get() passes the stored module to the static
 * provideLayoutInflater, which calls layoutInflater() on each request and returns it through
 * d_2.d.
 */
package app.di.providers;

import android.view.LayoutInflater;

import bg.a_2;
import inject.d_2;

public final class LayoutInflaterProvider implements a_2<LayoutInflater> {
  private final UiModule module;

  public LayoutInflaterProvider(UiModule module) {
    this.module = module;
  }

  public static LayoutInflaterProvider create(UiModule module) {
    return new LayoutInflaterProvider(module);
  }

  public static LayoutInflater provideLayoutInflater(UiModule instance) {
    return d_2.d(instance.layoutInflater());
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module);
  }
}

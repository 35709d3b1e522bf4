/*
 * Supplies the ExperimentManager of a ConfigModule: get() passes the stored module to the static
 * provideConfig, which reads experimentManager() on every call and returns it through d_2.d.
 */
package app.di.providers;

import bg.a_2;
import experiment.ExperimentManager;
import inject.d_2;

public final class ConfigProvider implements a_2<ExperimentManager> {
  private final ConfigModule module;

  public ConfigProvider(ConfigModule module) {
    this.module = module;
  }

  public static ConfigProvider create(ConfigModule module) {
    return new ConfigProvider(module);
  }

  public static ExperimentManager provideConfig(ConfigModule instance) {
    return d_2.d(instance.experimentManager());
  }

  @Override
  public ExperimentManager get() {
    return provideConfig(module);
  }
}

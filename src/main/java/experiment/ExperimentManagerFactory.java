/*
 * Builds ExperimentManager instances from seven provider fields that are captured at construction.
 * Each get() call pulls one value from each provider, in constructor-argument order, and hands
 * them to newInstance. Nothing is cached here, so whether two managers share dependencies depends
 * entirely on what the providers return. create is a static way to build the factory itself, and
 * newInstance builds a manager directly from values that are already resolved, bypassing the
 * providers.
 */
package experiment;

import core.ConfigStore;
import core.Dispatcher;
import core.ExperimentStore;
import core.Network;
import core.Settings;

import java.util.concurrent.Executor;

import time.Clock;

public final class ExperimentManagerFactory implements e9.b_2<ExperimentManager> {
  private final bg.a_2<ConfigStore> configStoreProvider;

  private final bg.a_2<ExperimentStore> experimentStoreProvider;

  private final bg.a_2<Settings> settingsProvider;

  private final bg.a_2<Clock> clockProvider;

  private final bg.a_2<Network> networkProvider;

  private final bg.a_2<Dispatcher> dispatcherProvider;

  private final bg.a_2<Executor> executorProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public ExperimentManagerFactory(bg.a_2<ConfigStore> configStoreProvider, bg.a_2<ExperimentStore> experimentStoreProvider, bg.a_2<Settings> settingsProvider, bg.a_2<Clock> clockProvider, bg.a_2<Network> networkProvider, bg.a_2<Dispatcher> dispatcherProvider, bg.a_2<Executor> executorProvider) {
    this.configStoreProvider = configStoreProvider;
    this.experimentStoreProvider = experimentStoreProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.networkProvider = networkProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.executorProvider = executorProvider;
  }

  public static ExperimentManagerFactory create(bg.a_2<ConfigStore> configStoreProvider, bg.a_2<ExperimentStore> experimentStoreProvider, bg.a_2<Settings> settingsProvider, bg.a_2<Clock> clockProvider, bg.a_2<Network> networkProvider, bg.a_2<Dispatcher> dispatcherProvider, bg.a_2<Executor> executorProvider) {
    return new ExperimentManagerFactory(configStoreProvider, experimentStoreProvider, settingsProvider, clockProvider, networkProvider, dispatcherProvider, executorProvider);
  }

  public static ExperimentManager newInstance(ConfigStore configStore, ExperimentStore experimentStore, Settings settings, Clock clock, Network network, Dispatcher dispatcher, Executor executor) {
    return new ExperimentManager(configStore, experimentStore, settings, clock, network, dispatcher, executor);
  }

  @Override
  public ExperimentManager get() {
    // Every provider's get() is called afresh on each invocation, so two calls give two separate
    // ExperimentManager objects.
    return newInstance(configStoreProvider.get(), experimentStoreProvider.get(), settingsProvider.get(), clockProvider.get(), networkProvider.get(), dispatcherProvider.get(), executorProvider.get());
  }
}

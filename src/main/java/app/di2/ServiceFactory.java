/*
 * Dagger factory that makes a new ServiceClient from the NetworkConfig its provider supplies, once
 * per get() call; provideInstance does the same for a config already at hand.
 */
package app.di2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<ServiceClient> {
  private final Provider<NetworkConfig> provider;

  public ServiceFactory(Provider<NetworkConfig> provider) {
    this.provider = provider;
  }

  @Override
  public ServiceClient get() {
    return provideInstance(provider.get());
  }

  public static ServiceFactory create(Provider<NetworkConfig> provider) {
    return new ServiceFactory(provider);
  }

  public static ServiceClient provideInstance(NetworkConfig config) {
    return new ServiceClient(config);
  }
}

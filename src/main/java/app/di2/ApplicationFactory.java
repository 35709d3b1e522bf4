/*
 * Dagger factory that builds an AppInstance from the Application its provider supplies; get() asks
 * the provider and constructs a new AppInstance on every call, with no caching here, and
 * provideInstance does the same for an Application already at hand.
 */
package app.di2;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<AppInstance> {
  private final Provider<Application> applicationProvider;

  public ApplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppInstance get() {
    return provideInstance(applicationProvider.get());
  }

  public static ApplicationFactory create(Provider<Application> applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  public static AppInstance provideInstance(Application application) {
    return new AppInstance(application);
  }
}

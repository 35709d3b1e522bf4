/*
 * Supplies a Glide RequestManager by combining a GlideRequestModule with two further a_2 sources,
 * one for the Application and one for an h_2 value. Each get() pulls both inputs and passes them
 * to the static provideRequestManager, which calls createRequestManager and returns the result
 * through d_2.d.
 */
package app.di.providers;

import android.app.Application;

import com.bumptech.glide.RequestManager;

import bg.a_2;
import inject.d_2;
import h9.h_2;

public final class RequestManagerProvider implements a_2<RequestManager> {
  private final GlideRequestModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<h_2> optionsProvider;

  public RequestManagerProvider(GlideRequestModule module,
      a_2<Application> applicationProvider, a_2<h_2> optionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.optionsProvider = optionsProvider;
  }

  public static RequestManagerProvider create(GlideRequestModule module,
      a_2<Application> applicationProvider, a_2<h_2> optionsProvider) {
    return new RequestManagerProvider(module, applicationProvider, optionsProvider);
  }

  public static RequestManager provideRequestManager(GlideRequestModule instance,
      Application application, h_2 requestOptions) {
    return d_2.d(instance.createRequestManager(application, requestOptions));
  }

  @Override
  public RequestManager get() {
    // Java evaluates arguments left to right, so the Application source is queried before the
    // options source. Both are queried again on every call.
    return provideRequestManager(module, applicationProvider.get(), optionsProvider.get());
  }
}

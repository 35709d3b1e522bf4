/*
 * Builds a Glide RequestManager bound to the given Application, then calls its i method with the
 * supplied h_2 object and returns that result.
 */
package app.di.providers;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import h9.h_2;

public class GlideRequestModule {

  /* Provide glide initial configurations */
  RequestManager createRequestManager(Application application,
      final h_2 requestOptions) {

    return Glide
        .with(application)
        .i(requestOptions);
  }
}

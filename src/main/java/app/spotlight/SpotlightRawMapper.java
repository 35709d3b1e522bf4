/*
 * Identity mapping: invoke rejects a null raw list response, then returns that same object, so
 * SpotlightRemoteSourceImpl.getSpotlightList passes each emitted page through unchanged.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SpotlightRawResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SpotlightRawMapper extends Lambda<SpotlightRawResponse> implements Function1<SpotlightRawResponse, SpotlightRawResponse> {
  public static final SpotlightRawMapper INSTANCE = new SpotlightRawMapper();

  SpotlightRawMapper() {
    super(1);
  }

  @Override
  public final SpotlightRawResponse invoke(SpotlightRawResponse it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it;
  }
}

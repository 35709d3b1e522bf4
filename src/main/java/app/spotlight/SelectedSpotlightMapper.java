/*
 * Unwraps a single-article raw response into its spotlight: invoke rejects a null argument, then
 * returns the spotlight list held in the response data, or null when the response has no data.
 * SpotlightRemoteSourceImpl.getSpotlight maps each emission through the shared INSTANCE.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SelectedSpotlightInfo;
import com.rentavik.idi.model.spotlight.SelectedSpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SelectedSpotlightMapper extends Lambda<SpotlightResponse> implements Function1<SelectedSpotlightRawResponse, SpotlightResponse> {
  public static final SelectedSpotlightMapper INSTANCE = new SelectedSpotlightMapper();

  SelectedSpotlightMapper() {
    super(1);
  }

  @Override
  public final SpotlightResponse invoke(SelectedSpotlightRawResponse it) {
    Intrinsics.checkNotNullParameter(it, "it");
    SelectedSpotlightInfo data = it.getData();
    return data != null ? data.getSpotlightList() : null;
  }
}

/*
 * Network contract for spotlights: fetch one list page by its page URL, or a single spotlight by
 * id, each as a Flowable.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import io.reactivex.Flowable;

public interface SpotlightRemoteSource {
  Flowable<SpotlightRawResponse> getSpotlightList(
      String pageUrl);

  Flowable<SpotlightResponse> getSpotlight(
      String id);
}

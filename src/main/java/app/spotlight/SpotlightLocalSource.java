/*
 * Local storage contract used by the repository: stream the published spotlights, and insert
 * fetched ones.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SpotlightResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface SpotlightLocalSource {
  Flowable<List<SpotlightResponse>> getPublished();

  List<Long> insertAll(
      List<SpotlightResponse> spotlights);
}

/*
 * Data-access contract for stored spotlights: a live stream of published rows, and bulk insertion
 * that returns row ids.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SpotlightResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface SpotlightDao {

    Flowable<List<SpotlightResponse>> loadPublished();

    List<Long> insertAll(List<SpotlightResponse> spotlights);
}

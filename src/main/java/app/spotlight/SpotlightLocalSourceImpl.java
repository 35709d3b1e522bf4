/*
 * Thin adapter from the local-source contract to SpotlightDao. getPublished returns the DAO's live
 * published-rows Flowable and insertAll passes the list straight through. Kotlin null checks throw
 * on a null DAO or list before any delegation.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SpotlightResponse;

import io.reactivex.Flowable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SpotlightLocalSourceImpl implements SpotlightLocalSource {
  private final SpotlightDao dao;

  public SpotlightLocalSourceImpl(
      SpotlightDao spotlightDao) {
    super();
    Intrinsics.checkNotNullParameter(spotlightDao, "spotlightDao");
    this.dao = spotlightDao;
  }

  @Override
  public Flowable<List<SpotlightResponse>> getPublished() {
    return dao.loadPublished();
  }

  @Override
  public List<Long> insertAll(
      List<SpotlightResponse> list) {
    Intrinsics.checkNotNullParameter(list, "list");
    return dao.insertAll(list);
  }
}

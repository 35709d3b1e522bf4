/*
 * Coordinates the remote and local spotlight sources behind a connectivity check. getSpotlight and
 * fetchSpotlightList first ask NetworkUtil whether a connection exists; if not, they return a
 * Flowable that fails at once with NoInternetException, otherwise they call the remote source. A
 * list sync maps each fetched page by saving its next-page URL in preferences, then inserting its
 * spotlights locally and emitting the inserted row ids. getLocalSpotlights streams the local
 * published set, which through SpotlightDaoImpl re-emits after those inserts.
 */
package app.spotlight;

import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.model.PageInfo;
import com.rentavik.idi.model.spotlight.SpotlightInfo;
import com.rentavik.idi.model.spotlight.SpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import app.support.PrefsHelper;

import io.reactivex.Flowable;

import util.NetworkUtil;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SpotlightRepository {
  private final SpotlightRemoteSource remote;

  private final SpotlightLocalSource local;

  private final NetworkUtil networkUtil;

  /**
   * Used only by saveNextPageUrl to store the next-page URL.
   */
  private final PrefsHelper preferences;

  public SpotlightRepository(
      SpotlightRemoteSource spotlightRemote,
      SpotlightLocalSource spotlightLocal,
      NetworkUtil networkUtil,
      PrefsHelper drSharedPreference) {
    super();
    Intrinsics.checkNotNullParameter(spotlightRemote, "spotlightRemote");
    Intrinsics.checkNotNullParameter(spotlightLocal, "spotlightLocal");
    Intrinsics.checkNotNullParameter(networkUtil, "networkUtil");
    Intrinsics.checkNotNullParameter(drSharedPreference, "drSharedPreference");
    this.remote = spotlightRemote;
    this.local = spotlightLocal;
    this.networkUtil = networkUtil;
    this.preferences = drSharedPreference;
  }

  public Flowable<SpotlightResponse> getSpotlight(
      final String id) {
    Intrinsics.checkNotNullParameter(id, "id");
    Flowable<SpotlightResponse> _xblockexpression = null;
    // Connectivity is sampled when this method runs, not when the returned Flowable is subscribed.
    if (!this.networkUtil.isConnected()) {
      Flowable<SpotlightResponse> _error = Flowable.<SpotlightResponse>error(new NoInternetException());
      Intrinsics.checkNotNullExpressionValue(_error, "{\n            Flowable.e…netException())\n        }");
      _xblockexpression = _error;
    } else {
      Flowable<SpotlightResponse> _spotlight = this.remote.getSpotlight(id);
      _xblockexpression = _spotlight;
    }
    return _xblockexpression;
  }

  public Flowable<List<SpotlightResponse>> getLocalSpotlights() {
    return this.local.getPublished();
  }

  public Flowable<List<Long>> fetchSpotlightList(
      String url) {
    Object _xifexpression = null;
    // The same check as in getSpotlight, likewise taken at call time; when offline, the remote
    // source is never touched.
    boolean _isNetworkConnected = this.networkUtil.isConnected();
    if (_isNetworkConnected) {
      Flowable<List<Long>> _switchResult = null;
      Flowable<SpotlightRawResponse> _spotlightList = this.remote.getSpotlightList(url);
      final Function1<SpotlightRawResponse, List<Long>> _function = new Function1<SpotlightRawResponse, List<Long>>() {
        @Override
        public List<Long> invoke(SpotlightRawResponse it) {
          List<SpotlightResponse> _spotlightList;
          Intrinsics.checkNotNullParameter(it, "it");
          String _xblockexpression = null;
          SpotlightInfo _data = it.getData();
          PageInfo _pageInfo;
          // The next URL is read only when both the data and its page info exist; otherwise null
          // is passed on, and saveNextPageUrl then leaves any previously stored URL in place.
          if (_data != null && (_pageInfo = _data.getPageInfo()) != null) {
            _xblockexpression = _pageInfo.getNext();
          }
          // The URL is saved before the insert, so it stays stored even if inserting the page then
          // throws.
          SpotlightRepository.this.saveNextPageUrl(_xblockexpression);
          List<Long> _xblockexpression_1 = Collections.emptyList();
          SpotlightInfo _data_1 = it.getData();
          if (_data_1 != null) {
            _spotlightList = _data_1.getSpotlightList();
          } else {
            _spotlightList = null;
          }
          // With no data or no list, nothing is inserted and an empty list of ids is returned.
          if (_spotlightList != null) {
            // Returns the row ids from the local insert, one per spotlight in the page.
            List<Long> _insertIntoLocal = SpotlightRepository.this.insertIntoLocal(_spotlightList);
            _xblockexpression_1 = _insertIntoLocal;
          }
          return _xblockexpression_1;
        }
      };
      // The preference write and the database insert run on whatever thread the remote Flowable
      // emits on.
      Flowable<List<Long>> _map = _spotlightList.map(_function::invoke);
      Intrinsics.checkNotNullExpressionValue(_map, "override fun syncSpotlig\u2026        }\n        }\n    }");
      _switchResult = _map;
      _xifexpression = _switchResult;
    } else {
      // Returned as an already-failed Flowable instead of throwing, so callers handle being
      // offline through the stream's error path.
      Flowable<List<Long>> _error = Flowable.<List<Long>>error(new NoInternetException());
      Intrinsics.checkNotNullExpressionValue(_error, "{\n            Flowable.e…netException())\n        }");
      _xifexpression = _error;
    }
    return (Flowable<List<Long>>)_xifexpression;
  }

  private final List<Long> insertIntoLocal(List<SpotlightResponse> it) {
    return this.local.insertAll(it);
  }

  private final void saveNextPageUrl(
      String url) {
    if (url != null) {
      // The key is fixed, so each sync with a next URL overwrites the one stored value; a null URL
      // writes nothing.
      this.preferences.putString("last_home_sync_next_url_3", url);
    }
  }
}

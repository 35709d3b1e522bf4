/*
 * Wraps the VeldaVexApi spotlight calls and maps each emitted response through a shared singleton
 * function. getSpotlight unwraps a single-article response to its spotlight with
 * SelectedSpotlightMapper. getSpotlightList passes list pages through unchanged with
 * SpotlightRawMapper. Both methods only build and return the mapped Flowable and subscribe to
 * nothing themselves.
 */
package app.spotlight;

import com.rentavik.idi.model.spotlight.SelectedSpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import veldavex.network.VeldaVexApi;

import io.reactivex.Flowable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SpotlightRemoteSourceImpl implements SpotlightRemoteSource {
  private final VeldaVexApi service;

  public SpotlightRemoteSourceImpl(
      VeldaVexApi service) {
    super();
    Intrinsics.checkNotNullParameter(service, "service");
    this.service = service;
  }

  @Override
  public Flowable<SpotlightResponse> getSpotlight(
      String id) {
    Flowable<SpotlightResponse> _xblockexpression = null;
    // Only id is null-checked here; the mapping itself runs later, once per item the service
    // Flowable emits.
    Intrinsics.checkNotNullParameter(id, "id");
    Flowable<SelectedSpotlightRawResponse> _spotlightArticle = service.getSpotlightArticle(id);
    final Function1<SelectedSpotlightRawResponse, SpotlightResponse> _function = SelectedSpotlightMapper.INSTANCE;
    Flowable<SpotlightResponse> _map = _spotlightArticle.map(_function::invoke);
    // This message would only be used if map returned null, which Flowable.map never does.
    Intrinsics.checkNotNullExpressionValue(_map, "service.getSpotlight(id)\u2026?.spotlightList\n        }");
    _xblockexpression = _map;
    return _xblockexpression;
  }

  @Override
  public Flowable<SpotlightRawResponse> getSpotlightList(
      String pageUrl) {
    // The page URL is forwarded to the service as given, with no check or rewriting.
    Flowable<SpotlightRawResponse> _spotlightArticles = service.getSpotlightArticles(pageUrl);
    final Function1<SpotlightRawResponse, SpotlightRawResponse> _function = SpotlightRawMapper.INSTANCE;
    Flowable<SpotlightRawResponse> _map = _spotlightArticles.map(_function::invoke);
    Intrinsics.checkNotNullExpressionValue(_map, "service.getSpotlightList\u2026\n            it\n        }");
    return _map;
  }
}

/*
 * Loads spotlights for a screen and exposes the outcome as LiveData holding UiState.
 * fetchSpotlight and fetchSpotlights both publish to the same spotlightsResult: one fetches a
 * single item wrapped in a list, the other the locally stored list. fetchFavoriteIds fills
 * favoriteIdsResult from a list fetched with a stored next URL. Each fetch subscribes through the
 * scheduler provider, logs any error to the exception manager and posts that error to its
 * LiveData. The remaining methods store an offline-prompt flag in preferences and send click and
 * view tracking events.
 */
package spotlight;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import app.mvvm.base.BaseViewModel;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;
import app.spotlight.SpotlightRepository;
import app.support.PrefsHelper;
import app.sync.SyncDataRepository;

import kotlin.Unit;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import java.util.ArrayList;
import java.util.List;

import scheduler.SchedulerProvider;

public final class SpotlightViewModel extends BaseViewModel {
	private final SchedulerProvider schedulerProvider;
	private final ExceptionManager exceptionManager;
	private final SyncDataRepository dataManager;
	private final SpotlightRepository spotlightDataManager;
	private final PrefsHelper drSharedPreference;
	/**
	 * Shared by both spotlight fetches, so an observer sees whichever result arrived last and
	 * cannot tell which call produced it.
	 */
	private MutableLiveData<UiState<List<SpotlightResponse>>> spotlightsResult;
	private MutableLiveData<UiState<List<Long>>> favoriteIdsResult;

	public SpotlightViewModel(SchedulerProvider schedulerProvider, ExceptionManager exceptionManager,
							  SyncDataRepository dataManager, SpotlightRepository spotlightDataManager,
							  PrefsHelper drSharedPreference) {
		super();
		Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
		Intrinsics.checkNotNullParameter(exceptionManager, "exceptionManager");
		Intrinsics.checkNotNullParameter(dataManager, "dataManager");
		Intrinsics.checkNotNullParameter(spotlightDataManager, "spotlightDataManager");
		Intrinsics.checkNotNullParameter(drSharedPreference, "drSharedPreference");
		this.schedulerProvider = schedulerProvider;
		this.exceptionManager = exceptionManager;
		this.dataManager = dataManager;
		this.spotlightDataManager = spotlightDataManager;
		this.drSharedPreference = drSharedPreference;
		spotlightsResult = new MutableLiveData<UiState<List<SpotlightResponse>>>();
		favoriteIdsResult = new MutableLiveData<UiState<List<Long>>>();
	}


	public final boolean isOfflineEnabled(boolean defaultValue) {
		// Until disableOffline writes false under this key, the caller's default decides the
		// answer.
		return drSharedPreference.getBoolean("show_enable_offline", defaultValue);
	}

	public final void fetchSpotlight(String id) {
		Intrinsics.checkNotNullParameter(id, "id");
		RxExtensionsKt.subscribeFlowable(spotlightDataManager.getSpotlight(id), schedulerProvider, it -> {
			Intrinsics.checkNotNullParameter(it, "it");
			// A single spotlight is wrapped in a one-element list so it fits the list-typed
			// LiveData shared with fetchSpotlights.
			List<SpotlightResponse> list = new ArrayList<>();
			list.add(it);
			RxExtensionsKt.postSuccess(getSpotlightsResult(), list);
			// The callbacks return Unit.INSTANCE because the extension takes Kotlin functions that
			// return Unit.
			return Unit.INSTANCE;
		}, e -> {
			Intrinsics.checkNotNullParameter(e, "e");
			exceptionManager.logException(e);
			RxExtensionsKt.postError(getSpotlightsResult(), e, null);
			return Unit.INSTANCE;
		});
	}

	public final MutableLiveData<UiState<List<SpotlightResponse>>> getSpotlightsResult() {
		return spotlightsResult;
	}

	public final void fetchSpotlights() {
		RxExtensionsKt.subscribeFlowable(spotlightDataManager.getLocalSpotlights(), schedulerProvider, it -> {
			Intrinsics.checkNotNullParameter(it, "it");
			RxExtensionsKt.postSuccess(getSpotlightsResult(), it);
			return Unit.INSTANCE;
		}, e -> {
			Intrinsics.checkNotNullParameter(e, "e");
			exceptionManager.logException(e);
			RxExtensionsKt.postError(getSpotlightsResult(), e, null);
			return Unit.INSTANCE;
		});
	}

	public final MutableLiveData<UiState<List<Long>>> getFavoriteIdsResult() {
		return favoriteIdsResult;
	}

	public final void logError(Throwable e) {
		Intrinsics.checkNotNullParameter(e, "e");
		exceptionManager.logException(e);
	}

	public final void trackSpotlightClick(String title, String category) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(category, "category");
		// Both arguments go unchanged to the article-click event of the base service's
		// CategoryEvents.
		getService().new CategoryEvents().trackArticleClick(title, category);
	}

	public final void trackSpotlightView() {
		getService().new CategoryEvents().trackCategoryHomepageClick();
	}

	public final void disableOffline() {
		drSharedPreference.putBoolean("show_enable_offline", false);
	}

	public final void fetchFavoriteIds() {
		// The next URL stored for argument 3 is passed straight to fetchSpotlightList, whose list
		// of Long values becomes the favorite-ids result.
		String nextUrl = dataManager.getLastHomeSyncNextUrl(3);
		RxExtensionsKt.subscribeFlowable(spotlightDataManager.fetchSpotlightList(nextUrl), schedulerProvider, it -> {
			Intrinsics.checkNotNullParameter(it, "it");
			RxExtensionsKt.postSuccess(getFavoriteIdsResult(), it);
			return Unit.INSTANCE;
		}, e -> {
			Intrinsics.checkNotNullParameter(e, "e");
			exceptionManager.logException(e);
			RxExtensionsKt.postError(getFavoriteIdsResult(), e, null);
			return Unit.INSTANCE;
		});
	}
}

/*
 * Backs a brand detail screen. It asks the repository for brand details, a brand link, paged
 * alternate brands and feedback submission, then posts each result or error as a UiState on that
 * operation's own LiveData, logging every error through the exception manager first. The other
 * public methods only forward analytics events to objects built from getService(). Two mutable
 * fields carry state between calls, so setSearchTitle and setFirstLoad must run before a load for
 * their values to reach the filter event and the repository request.
 */
package app.brand;

import androidx.paging.PagingData;

import app.brand.paging.AlternateBrandRepository;
import app.filter3.SearchCategory;
import app.molecule.SortOptionsMenu;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;
import scheduler.SchedulerProvider;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;

import androidx.paging.rxjava2.PagingRx;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.BaseResponse;
import com.rentavik.idi.model.FeedbackRequestBody;
import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * This is a AndroidX View Model class which is responsible for
 * retrieving Brand detail data and preparing and managing that data.
 */
public final class BrandDetailViewModel extends SortOptionsMenu {

    private final SchedulerProvider schedulerProvider;

    private final ExceptionManager exceptionManager;

    /**
     * Serves all four remote operations here: brand details, brand link, alternate-brand pages and
     * feedback submission.
     */
    private final AlternateBrandRepository brandDetailDataManager;

    private MutableLiveData<UiState<List<BrandDetailResponse>>> brandsLiveData = new MutableLiveData();

    /**
     * Shared by the filtered and unfiltered alternate-brand loads, so an observer sees whichever
     * stream posted last; neither load resets it before subscribing.
     */
    private MutableLiveData<UiState<PagingData<AlternateBrandsResponse>>> alternateBrandsLiveData = new MutableLiveData();

    private MutableLiveData<UiState<BaseResponse>> feedbackLiveData = new MutableLiveData();

    private MutableLiveData<UiState<String>> linkLiveData = new MutableLiveData();

    /**
     * Used only as the title of the alternate-brand filter event, and stays empty until
     * setSearchTitle is called.
     */
    private String searchTitle = "";

    /**
     * Starts true and changes only through setFirstLoad; its current value is passed to the
     * repository on every alternate-brand request, filtered or not.
     */
    private boolean firstLoad = true;

    public BrandDetailViewModel(SchedulerProvider schedulerProvider, AlternateBrandRepository brandDetailDataManager, ExceptionManager exceptionManager) {
        this.schedulerProvider = schedulerProvider;
        this.brandDetailDataManager = brandDetailDataManager;
        this.exceptionManager = exceptionManager;
    }

    public void searchMolecules(String title) {
        getService().new BrandListEvents().trackBrandListOpened(title);
    }

    public void searchBrandsByTitle(String title) {
        getService().new BrandListEvents().trackCombinationListOpened(title);
    }

    /**
     * Builds the three lists for the alternate-brand filter event. A category whose entry is
     * missing or empty is sent as a fresh empty list, otherwise the map's own list is passed; for
     * example, a map holding only the manufacturers label with ["X"] sends ["X"], [] and [].
     */
    public void filterBrands(boolean detailActivity, String title, HashMap<String, ArrayList<String>> filters) {
        ArrayList<String> tempDetailFactories = new ArrayList<>();
        ArrayList<String> tempDetailFormulations = new ArrayList<>();
        ArrayList<String> tempDetailMolecules = new ArrayList<>();
        Collection<String> factories = filters.get(SearchCategory.MANUFACTURERS.getLabel());
        if (factories != null && !factories.isEmpty()) {
            tempDetailFactories = filters.get(SearchCategory.MANUFACTURERS.getLabel());
        }
        Collection<String> formulations = filters.get(SearchCategory.FORMULATIONS.getLabel());
        if (formulations != null && !formulations.isEmpty()) {
            tempDetailFormulations = filters.get(SearchCategory.FORMULATIONS.getLabel());
        }
        Collection<String> molecules = filters.get(SearchCategory.MOLECULES.getLabel());
        if (molecules != null && !molecules.isEmpty()) {
            tempDetailMolecules = filters.get(SearchCategory.MOLECULES.getLabel());
        }
        getService().new AlternateBrandEvents().trackAlternateBrandFilter(title, tempDetailFactories, tempDetailFormulations, tempDetailMolecules);
    }

    public void trackBrandSelected(String text) {
        getService().new AlternateBrandEvents().trackReportClick(text);
    }

    public void trackBrandShared(String brandName) {
        getService().new AlternateBrandEvents().trackShareClick(brandName);
    }

    public void trackInitialClicked(String initial, String clicked) {
        getService().new AlternateBrandEvents().trackTopAlternateClick(initial, clicked);
    }

    /**
     * On success the BaseResponse is posted to the feedback LiveData, and the subscription is
     * registered with addDisposable so it ends with the parent's other disposables.
     */
    public void submitFeedback(FeedbackRequestBody feedback) {
        addDisposable(RxExtensionsKt.subscribeFlowable(brandDetailDataManager.submitFeedback(feedback), this.schedulerProvider, baseResponse -> {
            RxExtensionsKt.postSuccess(getFeedbackLiveData(), baseResponse);
            return kotlin.Unit.INSTANCE;
        }, e -> {
            exceptionManager.logException(e);
            RxExtensionsKt.postError(getFeedbackLiveData(), e, null);
            return kotlin.Unit.INSTANCE;
        }));
    }

    public void trackBrandEvent(long sessionTime, String brandName) {
        getService().new AlternateBrandEvents().trackBrandSessionTime(sessionTime, brandName);
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public MutableLiveData<UiState<PagingData<AlternateBrandsResponse>>> getAlternateBrandsLiveData() {
        return this.alternateBrandsLiveData;
    }

    /**
     * Does nothing when ingredientIds is null, leaving the LiveData as it was. cachedIn ties the
     * paging stream to the ViewModel scope, so pages already loaded are shared with later
     * collectors instead of being fetched again, until the ViewModel is cleared.
     */
    public void loadAlternateBrands(String brandId, String brandName, List<String> ingredientIds, Boolean isBrand, String sortOrder, String combinationId) {
        if (ingredientIds != null) {
            addDisposable(RxExtensionsKt.subscribeObservable(PagingRx.cachedIn(this.brandDetailDataManager.getAlternateBrands(brandId, brandName, ingredientIds, isBrand, this.firstLoad, sortOrder, combinationId), ViewModelKt.getViewModelScope(this)), this.schedulerProvider, response -> {
                RxExtensionsKt.postSuccess(getAlternateBrandsLiveData(), response);
                return kotlin.Unit.INSTANCE;
            }, e -> {
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getAlternateBrandsLiveData(), e, null);
                return kotlin.Unit.INSTANCE;
            }));
        }
    }

    public void loadFilteredAlternateBrands(HashMap<String, ArrayList<String>> filters, String brandId, boolean isBrand, String brandName, List<String> ingredientIds, String sortOrder, String combinationId) {
        // An empty filter map falls back to the unfiltered load and sends no filter event.
        if (filters.isEmpty()) {
            loadAlternateBrands(brandId, brandName, ingredientIds, Boolean.valueOf(isBrand), sortOrder, combinationId);
            return;
        }
        // The filter event is tracked before the ingredientIds check, so it is sent even when
        // ingredientIds is null and no request follows.
        filterBrands(isBrand, this.searchTitle, filters);
        if (ingredientIds != null) {
            RxExtensionsKt.subscribeObservable(PagingRx.cachedIn(this.brandDetailDataManager.getFilteredAlternateBrands(brandId, brandName, ingredientIds, Boolean.valueOf(isBrand), this.firstLoad, sortOrder, filters, combinationId), ViewModelKt.getViewModelScope(this)), this.schedulerProvider, it -> {
                RxExtensionsKt.postSuccess(getAlternateBrandsLiveData(), it);
                return kotlin.Unit.INSTANCE;
            }, e -> {
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getAlternateBrandsLiveData(), e, null);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public MutableLiveData<UiState<List<BrandDetailResponse>>> getBrandsLiveData() {
        return this.brandsLiveData;
    }

    /**
     * A null Single from the repository means no request is made, and a null list on success posts
     * nothing, so observers only receive a non-null list or an error.
     */
    public void loadBrandDetails(String brandId) {
        Single<List<BrandDetailResponse>> brandDetailsSingle = this.brandDetailDataManager.getBrandDetails(brandId);
        if (brandDetailsSingle != null) {
            Disposable disposable = RxExtensionsKt.subscribeSingle(brandDetailsSingle, this.schedulerProvider, list -> {
                if (list != null) {
                    RxExtensionsKt.postSuccess(getBrandsLiveData(), list);
                }
                return kotlin.Unit.INSTANCE;
            }, e -> {
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getBrandsLiveData(), e, null);
                return kotlin.Unit.INSTANCE;
            });
            if (disposable != null) {
                addDisposable(disposable);
            }
        }
    }

    public MutableLiveData<UiState<BaseResponse>> getFeedbackLiveData() {
        return this.feedbackLiveData;
    }

    public MutableLiveData<UiState<String>> getLinkLiveData() {
        return this.linkLiveData;
    }

    /**
     * Fetches a string for the brand id through getBrandNameById and posts it on the link
     * LiveData; a null Single skips the request entirely.
     */
    public void loadBrandLink(String brandId) {
        Single<String> brandLink = this.brandDetailDataManager.getBrandNameById(brandId);
        if (brandLink != null) {
            Disposable disposable = RxExtensionsKt.subscribeSingle(brandLink, this.schedulerProvider, response -> {
                RxExtensionsKt.postSuccess(getLinkLiveData(), response);
                return kotlin.Unit.INSTANCE;
            }, e -> {
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getLinkLiveData(), e, null);
                return kotlin.Unit.INSTANCE;
            });
            if (disposable != null) {
                addDisposable(disposable);
            }
        }
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }

    /**
     * Sends a molecule session-time event; each tracker method builds a new event object from
     * getService() instead of reusing one.
     */
    public void trackMoleculeEvent(long sessionTime, String moleculeName) {
        getService().new BrandListEvents().trackSessionTimeMolecule(sessionTime, moleculeName);
    }

    public void trackBrandIngredient(String brandName, String ingredientName) {
        getService().new AlternateBrandEvents().trackActiveIngredientClick(brandName, ingredientName);
    }

    public void trackMoleculeInitial(String initial, String clicked) {
        getService().new AlternateBrandEvents().trackShowAlternateBrand(initial, clicked);
    }
}

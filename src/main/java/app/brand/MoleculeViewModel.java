/*
 * Loads paged molecule lists for a query and sort type, optionally narrowed by category filters,
 * and exposes them as UiState on a single LiveData. Each load first posts null and clears earlier
 * subscriptions, so a slower earlier request cannot overwrite the newest result. Filtered loads
 * also send a filter analytics event, while unfiltered ones do not.
 */
package app.brand;

import androidx.paging.PagingData;

import app.brand.paging.BrandMoleculeRepository;
import app.filter3.SearchCategory;
import app.molecule.SortOptionsMenu;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;
import scheduler.SchedulerProvider;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import androidx.paging.rxjava2.PagingRx;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * This is a AndroidX View Model class which is responsible for
 * retrieving Brand Molecule and preparing and managing that data.
 */
public final class MoleculeViewModel extends SortOptionsMenu {

    private final SchedulerProvider schedulerProvider;

    private final ExceptionManager exceptionManager;

    private final BrandMoleculeRepository brandDataManager;

    /**
     * Holds null from the moment a new load starts until its first page or error arrives.
     */
    private MutableLiveData<UiState<PagingData<BrandMoleculeResponse>>> moleculesLiveData = new MutableLiveData();

    public MoleculeViewModel(SchedulerProvider schedulerProvider, ExceptionManager exceptionManager, BrandMoleculeRepository brandDataManager) {
        this.schedulerProvider = schedulerProvider;
        this.exceptionManager = exceptionManager;
        this.brandDataManager = brandDataManager;
    }

    /**
     * Sends only the manufacturer and formulation filters along with the title. A category that is
     * absent or empty is sent as an empty list; for example, a map with only formulations ["Y"]
     * sends [] and ["Y"].
     */
    private void searchWithFilters(String title, HashMap<String, ArrayList<String>> filters) {
        ArrayList<String> tempFilterFactories = new ArrayList<>();
        ArrayList<String> tempFilterFormulations = new ArrayList<>();
        Collection<String> factories = filters.get(SearchCategory.MANUFACTURERS.getLabel());
        if (factories != null && !factories.isEmpty()) {
            tempFilterFactories = filters.get(SearchCategory.MANUFACTURERS.getLabel());
        }
        Collection<String> formulations = filters.get(SearchCategory.FORMULATIONS.getLabel());
        if (formulations != null && !formulations.isEmpty()) {
            tempFilterFormulations = filters.get(SearchCategory.FORMULATIONS.getLabel());
        }
        getService().new BrandListFilterEvents().trackBrandListFilter(title, tempFilterFactories, tempFilterFormulations);
    }

    public final MutableLiveData<UiState<PagingData<BrandMoleculeResponse>>> getMoleculesLiveData() {
        return this.moleculesLiveData;
    }

    public final void loadMolecules(String title, HashMap<String, ArrayList<String>> filters, String query, String sortType) {
        // An empty map is treated as no filter and goes through loadMoleculeDetails, which does
        // its own reset.
        if (filters.isEmpty()) {
            loadMoleculeDetails(query, sortType);
            return;
        }
        // The null post and clearDisposables run before the new subscription, so both the stale
        // pages and any earlier in-flight stream are cut off first.
        RxExtensionsKt.postData(this.moleculesLiveData, null);
        clearDisposables();
        searchWithFilters(title, filters);
        addDisposable(RxExtensionsKt.subscribeObservable(PagingRx.cachedIn(this.brandDataManager.getFilteredBrandMolecules(query, filters, sortType), ViewModelKt.getViewModelScope(this)), this.schedulerProvider, it -> {
            RxExtensionsKt.postSuccess(getMoleculesLiveData(), it);
            return kotlin.Unit.INSTANCE;
        }, e -> {
            exceptionManager.logException(e);
            RxExtensionsKt.postError(getMoleculesLiveData(), e, null);
            return kotlin.Unit.INSTANCE;
        }));
    }

    /**
     * Unfiltered path, also used by loadMolecules for an empty filter map; cachedIn keeps loaded
     * pages in the ViewModel scope for later collectors.
     */
    public final void loadMoleculeDetails(String query, String sortType) {
        RxExtensionsKt.postData(this.moleculesLiveData, null);
        clearDisposables();
        addDisposable(RxExtensionsKt.subscribeObservable(PagingRx.cachedIn(this.brandDataManager.getBrandMolecules(query, sortType), ViewModelKt.getViewModelScope(this)), this.schedulerProvider, it -> {
            RxExtensionsKt.postSuccess(getMoleculesLiveData(), it);
            return kotlin.Unit.INSTANCE;
        }, e -> {
            exceptionManager.logException(e);
            RxExtensionsKt.postError(getMoleculesLiveData(), e, null);
            return kotlin.Unit.INSTANCE;
        }));
    }
}

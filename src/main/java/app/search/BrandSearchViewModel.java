/*
 * Loads paged brand lists into a LiveData of UiState for the UI. search chooses between two
 * repository queries. With no filters it hands off to searchByIngredient, passing moleculeId as
 * the ingredient and formulationId as the manufacturer. Otherwise it resets results, clears the
 * tracked subscriptions, reports the filters through applyFilters, and then subscribes to the
 * filtered query. On both paths the paging stream is cached in the view-model scope; each page is
 * posted as success, and any error is logged and posted as an error.
 */
package app.search;

import androidx.paging.PagingData;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import app.brand.paging.BrandMoleculeRepository;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import app.filter3.SearchCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.molecule.SortOptionsMenu;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import scheduler.SchedulerProvider;

public final class BrandSearchViewModel extends SortOptionsMenu {
    private final SchedulerProvider schedulerProvider;
    private final ExceptionManager exceptionManager;
    /**
     * Repository behind both paged queries; the field name does not match its type.
     */
    private final BrandMoleculeRepository combinationDataManager;
    /**
     * Shared output of both queries. A null is posted to reset it before a filtered search.
     */
    private MutableLiveData<UiState<PagingData<BrandMoleculeResponse>>> results;

    public BrandSearchViewModel(SchedulerProvider schedulerProvider
            , ExceptionManager exceptionManager
            , BrandMoleculeRepository combinationDataManager) {
        super();
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(exceptionManager, "exceptionManager");
        Intrinsics.checkNotNullParameter(combinationDataManager, "combinationDataManager");
        results = new MutableLiveData<>();
        this.schedulerProvider = schedulerProvider;
        this.exceptionManager = exceptionManager;
        this.combinationDataManager = combinationDataManager;
    }

    /**
     * Hands out the same mutable instance every time, so observers stay attached across searches.
     */
    public final MutableLiveData<UiState<PagingData<BrandMoleculeResponse>>> getResults() {
        return results;
    }

    /**
     * title, selectedFilters and moleculeId must be non-null. formulationId is not checked and is
     * passed through as given.
     */
    public final void search(String title
            , HashMap<String, ArrayList<String>> selectedFilters
            , String moleculeId
            , String formulationId) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(selectedFilters, "selectedFilters");
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");

        if (selectedFilters.isEmpty()) {
            // Returns before the reset below, so on this path results keeps its last value and
            // earlier subscriptions are not cleared.
            searchByIngredient(moleculeId, formulationId);
            return;
        }
        
        RxExtensionsKt.postData(results, null);
        // Clearing runs before the new subscription is added below, so the new subscription is not
        // among those cleared.
        clearDisposables();
        applyFilters(title, selectedFilters);
        
        // cachedIn keeps the loaded pages in viewModelScope, so later collectors reuse them. The
        // cache ends when that scope is cancelled.
        addDisposable(RxExtensionsKt.subscribeObservable(
            androidx.paging.rxjava2.PagingRx.cachedIn(combinationDataManager.getBrandsForMolecule(
                selectedFilters, moleculeId, formulationId, title), ViewModelKt.getViewModelScope(this)),
            schedulerProvider,
            new Function1() {
                @Override
                public Object invoke(Object pagingData) {
                    // Posts each PagingData the stream emits; the cast is unchecked.
                    RxExtensionsKt.postSuccess(results, (PagingData<BrandMoleculeResponse>) pagingData);
                    return kotlin.Unit.INSTANCE;
                }
            },
            new Function1() {
                @Override
                public Object invoke(Object throwable) {
                    // Logs the error first, then posts it with null as the third argument.
                    exceptionManager.logException((Throwable) throwable);
                    RxExtensionsKt.postError(results, (Throwable) throwable, null);
                    return kotlin.Unit.INSTANCE;
                }
            }
        ));
    }

    /**
     * ingredientId must be non-null. manufacturerId is not checked and may reach the repository as
     * null.
     */
    public final void searchByIngredient(String ingredientId, String manufacturerId) {
        Intrinsics.checkNotNullParameter(ingredientId, "ingredientId");
        
        addDisposable(RxExtensionsKt.subscribeObservable(
            androidx.paging.rxjava2.PagingRx.cachedIn(combinationDataManager.getBrandsForIngredient(ingredientId, manufacturerId), ViewModelKt.getViewModelScope(this)),
            schedulerProvider,
            new Function1() {
                @Override
                public Object invoke(Object pagingData) {
                    RxExtensionsKt.postSuccess(results, (PagingData<BrandMoleculeResponse>) pagingData);
                    return kotlin.Unit.INSTANCE;
                }
            },
            new Function1() {
                @Override
                public Object invoke(Object throwable) {
                    exceptionManager.logException((Throwable) throwable);
                    RxExtensionsKt.postError(results, (Throwable) throwable, null);
                    return kotlin.Unit.INSTANCE;
                }
            }
        ));
    }

    /**
     * Gathers the selected values of three categories and reports them, without changing filters.
     * A category whose key is missing or whose list is empty is sent as a new empty list. For
     * example, {manufacturers label → ["A"]} sends manufacturers=["A"], formulations=[] and
     * molecules=[]. A non-empty list is passed on as the same object, not a copy.
     */
    public final void applyFilters(String title
            , HashMap<String, ArrayList<String>> filters) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(filters, "filters");
        
        ArrayList<String> manufacturers = new ArrayList<>();
        Collection<String> manufacturersSelection = filters.get(SearchCategory.MANUFACTURERS.getLabel());
        if (manufacturersSelection != null && !manufacturersSelection.isEmpty()) {
            // Reads the same key again; filters is not modified between the two reads, so the
            // value is the non-empty list that was just checked.
            ArrayList<String> manufacturersValues = filters.get(SearchCategory.MANUFACTURERS.getLabel());
            Intrinsics.checkNotNull(manufacturersValues);
            manufacturers = manufacturersValues;
        }
        
        ArrayList<String> formulations = new ArrayList<>();
        Collection<String> formulationsSelection = filters.get(SearchCategory.FORMULATIONS.getLabel());
        if (formulationsSelection != null && !formulationsSelection.isEmpty()) {
            ArrayList<String> formulationsValues = filters.get(SearchCategory.FORMULATIONS.getLabel());
            Intrinsics.checkNotNull(formulationsValues);
            formulations = formulationsValues;
        }
        
        ArrayList<String> molecules = new ArrayList<>();
        Collection<String> moleculesSelection = filters.get(SearchCategory.MOLECULES.getLabel());
        if (moleculesSelection != null && !moleculesSelection.isEmpty()) {
            ArrayList<String> moleculesValues = filters.get(SearchCategory.MOLECULES.getLabel());
            Intrinsics.checkNotNull(moleculesValues);
            molecules = moleculesValues;
        }
        
        // Creates a new instance of the service's inner events class on each call, to send the
        // title and the three lists.
        getService().new CombinationListFilterEvents().trackCombinationListFilter(title, manufacturers, formulations, molecules);
    }
}

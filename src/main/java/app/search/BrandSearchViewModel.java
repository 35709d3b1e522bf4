package app.search;

import a2.q0_2;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.y_2;

import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import brand.BrandMoleculeRepository;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import app.filter3.SearchCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.molecule.SortOptionsMenu;

import og.l_2;

import pg.k_2;

import scheduler.SchedulerProvider;

public final class BrandSearchViewModel extends SortOptionsMenu {
    private final SchedulerProvider schedulerProvider;
    private final ExceptionManager exceptionManager;
    private final BrandMoleculeRepository combinationDataManager;
    /**
     * Assigned once in the constructor, so observers of getResults keep seeing the same holder
     * across searches.
     */
    private y_2<UiState<q0_2<BrandMoleculeResponse>>> results;

    public BrandSearchViewModel(SchedulerProvider schedulerProvider
            , ExceptionManager exceptionManager
            , BrandMoleculeRepository combinationDataManager) {
        super();
        k_2.f(schedulerProvider, "schedulerProvider");
        k_2.f(exceptionManager, "exceptionManager");
        k_2.f(combinationDataManager, "combinationDataManager");
        results = new y_2<>();
        this.schedulerProvider = schedulerProvider;
        this.exceptionManager = exceptionManager;
        this.combinationDataManager = combinationDataManager;
    }

    public final y_2<UiState<q0_2<BrandMoleculeResponse>>> getResults() {
        return results;
    }

    public final void search(String title
            , HashMap<String, ArrayList<String>> selectedFilters
            , String moleculeId
            , String formulationId) {
        k_2.f(title, "title");
        k_2.f(selectedFilters, "selectedFilters");
        k_2.f(moleculeId, "moleculeId");

        // With no filters selected, the search falls back to the ingredient query. It passes
        // moleculeId as the ingredient and formulationId as the manufacturer, and posts no loading
        // state on this path.
        if (selectedFilters.isEmpty()) {
            searchByIngredient(moleculeId, formulationId);
            return;
        }
        
        // Loading is posted before the request starts, so the success or error callback always
        // replaces it.
        RxExtensionsKt.postLoading(results, null, 1, null);
        // Cleared before the new subscription is created, so the clear cannot touch the request
        // made below.
        clearDisposables();
        // The filter event is logged only for filtered searches, and before the query is issued.
        applyFilters(title, selectedFilters);
        
        RxExtensionsKt.subscribeObservable(
            c2.a_2.a(combinationDataManager.getBrandsForMolecule(
                selectedFilters, moleculeId, formulationId, title), m0_2.a(this)),
            schedulerProvider,
            new l_2() {
                @Override
                public Object w(Object pagingData) {
                    RxExtensionsKt.postSuccess(results, (q0_2<BrandMoleculeResponse>) pagingData);
                    return cg.y_2.a;
                }
            },
            new l_2() {
                @Override
                public Object w(Object throwable) {
                    // The error is both logged and posted, so observers leave the loading state on
                    // failure too.
                    exceptionManager.logException((Throwable) throwable);
                    RxExtensionsKt.postError(results, (Throwable) throwable, null, 2, null);
                    return cg.y_2.a;
                }
            }
        );
    }

    public final void searchByIngredient(String ingredientId, String manufacturerId) {
        k_2.f(ingredientId, "ingredientId");
        
        // Results go into the same holder as search, so whichever request answers last is what
        // observers see.
        addDisposable(RxExtensionsKt.subscribeObservable(
            c2.a_2.a(combinationDataManager.getBrandsForIngredient(ingredientId, manufacturerId), m0_2.a(this)),
            schedulerProvider,
            new l_2() {
                @Override
                public Object w(Object pagingData) {
                    RxExtensionsKt.postSuccess(results, (q0_2<BrandMoleculeResponse>) pagingData);
                    return cg.y_2.a;
                }
            },
            new l_2() {
                @Override
                public Object w(Object throwable) {
                    exceptionManager.logException((Throwable) throwable);
                    RxExtensionsKt.postError(results, (Throwable) throwable, null, 2, null);
                    return cg.y_2.a;
                }
            }
        ));
    }

    /**
     * Builds the three lists for the filter event from map entries keyed by SearchCategory labels.
     * Other keys are ignored.
     */
    public final void applyFilters(String title
            , HashMap<String, ArrayList<String>> filters) {
        k_2.f(title, "title");
        k_2.f(filters, "filters");
        
        ArrayList<String> manufacturers = new ArrayList<>();
        Collection<String> manufacturersSelection = filters.get(SearchCategory.MANUFACTURERS.getLabel());
        // A missing or empty selection is logged as a new empty list. A non-empty one passes the
        // map's own list instance.
        if (manufacturersSelection != null && !manufacturersSelection.isEmpty()) {
            ArrayList<String> manufacturersValues = filters.get(SearchCategory.MANUFACTURERS.getLabel());
            k_2.c(manufacturersValues);
            manufacturers = manufacturersValues;
        }
        
        ArrayList<String> formulations = new ArrayList<>();
        Collection<String> formulationsSelection = filters.get(SearchCategory.FORMULATIONS.getLabel());
        if (formulationsSelection != null && !formulationsSelection.isEmpty()) {
            ArrayList<String> formulationsValues = filters.get(SearchCategory.FORMULATIONS.getLabel());
            k_2.c(formulationsValues);
            formulations = formulationsValues;
        }
        
        ArrayList<String> molecules = new ArrayList<>();
        Collection<String> moleculesSelection = filters.get(SearchCategory.MOLECULES.getLabel());
        if (moleculesSelection != null && !moleculesSelection.isEmpty()) {
            ArrayList<String> moleculesValues = filters.get(SearchCategory.MOLECULES.getLabel());
            k_2.c(moleculesValues);
            molecules = moleculesValues;
        }
        
        getService().new FilterEvent().log(title, manufacturers, formulations, molecules);
    }
}

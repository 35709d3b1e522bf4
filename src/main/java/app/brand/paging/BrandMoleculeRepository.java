/*
 * Builds paged streams of BrandMoleculeResponse items for brand search and for brands tied to a
 * molecule or ingredient. Each public method turns an optional category-keyed filter map into a
 * BrandFilter and checks NetworkUtil.isConnected() once. It then gives a Pager with 10-item pages
 * either a String-keyed source using both the remote and local APIs, or an Integer-keyed source
 * over the local API alone. Search goes through four page factory classes, while getCombinations
 * builds its sources from inline lambdas.
 */
package app.brand.paging;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import io.reactivex.Observable;

import brand.detail.click.BrandLocalApi;
import brand.detail.click.BrandRepositoryApi;

import com.rentavik.idi.model.brand.BrandFilter;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import app.filter3.SearchCategory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import util.NetworkUtil;

public final class BrandMoleculeRepository {

    private final NetworkUtil networkUtil;

    /**
     * Passed only to the online, String-keyed sources.
     */
    private final BrandRepositoryApi brandRepositoryApi;

    /**
     * Passed to every source, online and offline.
     */
    private final BrandLocalApi brandLocalApi;

    /**
     * All three are null-checked, and the local API argument is stored as brandLocalApi.
     */
    public BrandMoleculeRepository(NetworkUtil networkUtil, BrandRepositoryApi brandRepositoryApi, BrandLocalApi brandLocalApiApi) {
        Intrinsics.checkNotNullParameter(networkUtil, "networkUtil");
        Intrinsics.checkNotNullParameter(brandRepositoryApi, "brandRepositoryApi");
        Intrinsics.checkNotNullParameter(brandLocalApiApi, "brandLocalApiApi");
        this.networkUtil = networkUtil;
        this.brandRepositoryApi = brandRepositoryApi;
        this.brandLocalApi = brandLocalApiApi;
    }

    /**
     * These static accessors let the page factories in this package reach the private APIs.
     */
    public static final BrandLocalApi getBrandLocalApi(BrandMoleculeRepository $this) {
        return $this.brandLocalApi;
    }

    public static final BrandRepositoryApi getBrandRepositoryApi(BrandMoleculeRepository $this) {
        return $this.brandRepositoryApi;
    }

    /**
     * Reads only the manufacturer and formulation lists, so a molecule list in the map is ignored
     * here; getBrandsForMolecule adds it separately. A missing or empty list leaves that category
     * unset.
     */
    private final BrandFilter buildFilter(HashMap<String, ArrayList<String>> filter) {
        BrandFilter brandFilter = new BrandFilter();
        Collection<String> manufacturers = filter.get(SearchCategory.MANUFACTURERS.getLabel());
        if (!(manufacturers == null || manufacturers.isEmpty())) {
            brandFilter.setManufacturer(CollectionsKt.emptyList());
            List<String> list = filter.get(SearchCategory.MANUFACTURERS.getLabel());
            Intrinsics.checkNotNull(list);
            brandFilter.setManufacturer(list);
        }
        Collection<String> formulations = filter.get(SearchCategory.FORMULATIONS.getLabel());
        if (!(formulations == null || formulations.isEmpty())) {
            brandFilter.setFormulations(CollectionsKt.emptyList());
            List<String> list2 = filter.get(SearchCategory.FORMULATIONS.getLabel());
            Intrinsics.checkNotNull(list2);
            brandFilter.setFormulations(list2);
        }
        return brandFilter;
    }

    /**
     * No parameter is null-checked. A null or empty map gives a null BrandFilter, as
     * getBrandMolecules does. A map holding only empty lists, such as {FORMULATIONS label → []},
     * gives a non-null BrandFilter with nothing set.
     */
    public Observable<PagingData<BrandMoleculeResponse>> getFilteredBrandMolecules(String query, HashMap<String, ArrayList<String>> filters, String sortType) {
        BrandFilter brandFilter = null;
        if (!(filters == null || filters.isEmpty())) {
            brandFilter = buildFilter(filters);
        }
        // The connection state at call time fixes the route for the whole stream.
        if (this.networkUtil.isConnected()) {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new FilteredStringPageFactory(query, sortType, brandFilter, this)));
        } else {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new FilteredIntPageFactory(query, sortType, brandFilter, this)));
        }
    }

    /**
     * Unfiltered search; both factories put null in the BrandFilter slot.
     */
    public Observable<PagingData<BrandMoleculeResponse>> getBrandMolecules(String query, String sortType) {
        if (this.networkUtil.isConnected()) {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new StringPageFactory(query, sortType, this)));
        } else {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new IntPageFactory(query, sortType, this)));
        }
    }

    /**
     * The combinations that contain the molecule, sorted and filtered by manufacturers,
     * formulations and molecules. title is not used here.
     */
    public Observable<PagingData<BrandMoleculeResponse>> getBrandsForMolecule(HashMap<String, ArrayList<String>> filters, String moleculeId, String sortType, String title) {
        // With a null or empty map the filter stays null and the molecule list is never read, so
        // only moleculeId and sortType reach the source.
        BrandFilter brandFilter = null;
        if (!(filters == null || filters.isEmpty())) {
            brandFilter = buildFilter(filters);
            // Molecules are added on top of what buildFilter set. For example, {MOLECULES label →
            // ["m1"]} alone gives a filter with only molecules set.
            List<String> molecules = filters.get(SearchCategory.MOLECULES.getLabel());
            if (!(molecules == null || molecules.isEmpty())) {
                brandFilter.setMolecules(molecules);
            }
        }
        return getCombinations(moleculeId, sortType, brandFilter);
    }

    /**
     * Uses the same sources as getBrandsForMolecule, keyed by ingredientId and always without a
     * filter.
     */
    public Observable<PagingData<BrandMoleculeResponse>> getBrandsForIngredient(String ingredientId, String sortType) {
        return getCombinations(ingredientId, sortType, null);
    }

    // Like getBrandMolecules, online or offline is chosen once, for the life of the stream.
    private Observable<PagingData<BrandMoleculeResponse>> getCombinations(String ingredientId, String sortType, BrandFilter brandFilter) {
        if (this.networkUtil.isConnected()) {
            // The supplier lambda builds a new source each time the Pager asks, which Paging needs
            // after every invalidation.
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<String, BrandMoleculeResponse>(new PagingConfig(10, 10, false), () -> new CombinationsPagingSource(ingredientId, sortType, brandFilter, brandRepositoryApi, brandLocalApi)));
        }
        // The offline source receives only the local API.
        return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<Integer, BrandMoleculeResponse>(new PagingConfig(10, 10, false), () -> new CombinationMoleculesPagingSource(ingredientId, sortType, brandFilter, brandLocalApi)));
    }
}

/*
 * Function that BrandMoleculeRepository.getFilteredBrandMolecules gives its Pager when offline.
 * Each invoke builds a new Integer-keyed BrandMoleculesPagingSource from the stored query, sort
 * type and filter over the repository's local API.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.BrandFilter;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilteredIntPageFactory extends Lambda<PagingSource<Integer, BrandMoleculeResponse>> implements Function0<PagingSource<Integer, BrandMoleculeResponse>> {
    final String query;
    final String sortType;
    final BrandFilter brandFilter;
    final BrandMoleculeRepository repository;
    FilteredIntPageFactory(String query, String sortType, BrandFilter brandFilter, BrandMoleculeRepository repository) {
        super(0);
        this.query = query;
        this.sortType = sortType;
        this.brandFilter = brandFilter;
        this.repository = repository;
    }
    @Override
    public final PagingSource<Integer, BrandMoleculeResponse> invoke() {
        // Only the local API is passed, and the filter is null when the caller's map was null or
        // empty.
        return new BrandMoleculesPagingSource(query, sortType, brandFilter, BrandMoleculeRepository.getBrandLocalApi(repository));
    }
}

/*
 * Function that BrandMoleculeRepository.getFilteredBrandMolecules gives its Pager when connected.
 * Each invoke builds a new String-keyed BrandsPagingSource from the stored query, sort type and
 * filter, using both the remote and local APIs.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.BrandFilter;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilteredStringPageFactory extends Lambda<PagingSource<String, BrandMoleculeResponse>> implements Function0<PagingSource<String, BrandMoleculeResponse>> {
    final String query;
    final String sortType;
    final BrandFilter brandFilter;
    final BrandMoleculeRepository repository;
    FilteredStringPageFactory(String query, String sortType, BrandFilter brandFilter, BrandMoleculeRepository repository) {
        super(0);
        this.query = query;
        this.sortType = sortType;
        this.brandFilter = brandFilter;
        this.repository = repository;
    }
    @Override
    public final PagingSource<String, BrandMoleculeResponse> invoke() {
        // A fresh source per call, since Paging cannot reuse one after invalidation.
        return new BrandsPagingSource(query, sortType, brandFilter, BrandMoleculeRepository.getBrandRepositoryApi(repository), BrandMoleculeRepository.getBrandLocalApi(repository));
    }
}

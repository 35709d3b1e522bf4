/*
 * Function that AlternateBrandRepository.getFilteredAlternateBrands gives its Pager when
 * connected. Each invoke builds a new String-keyed AlternateBrandsPagingSource from the stored
 * brand id, flag, sort type and filter, with both of the repository's sources.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilteredStringAlternatesPageFactory extends Lambda<PagingSource<String, AlternateBrandsResponse>> implements Function0<PagingSource<String, AlternateBrandsResponse>> {
    final String brandId;
    /**
     * Holds the caller's valCheck value, passed through unchanged.
     */
    final Boolean isFirstPage;
    final String sortType;
    final BrandFilter brandFilter;
    final AlternateBrandRepository repository;
    FilteredStringAlternatesPageFactory(String brandId, Boolean isFirstPage, String sortType, BrandFilter brandFilter, AlternateBrandRepository repository) {
        super(0);
        this.brandId = brandId;
        this.isFirstPage = isFirstPage;
        this.sortType = sortType;
        this.brandFilter = brandFilter;
        this.repository = repository;
    }
    @Override
    public final PagingSource<String, AlternateBrandsResponse> invoke() {
        // A fresh source per call, since Paging cannot reuse one after invalidation.
        return new AlternateBrandsPagingSource(brandId, isFirstPage, sortType, brandFilter, AlternateBrandRepository.getBrandDetailRepository(repository), AlternateBrandRepository.getBrandDetailLocalApi(repository));
    }
}

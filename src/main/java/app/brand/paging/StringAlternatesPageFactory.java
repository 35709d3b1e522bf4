/*
 * Function that AlternateBrandRepository.getAlternateBrands gives its Pager when connected. Each
 * invoke builds a new String-keyed AlternateBrandsPagingSource with null in the filter slot and
 * both of the repository's sources.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StringAlternatesPageFactory extends Lambda<PagingSource<String, AlternateBrandsResponse>> implements Function0<PagingSource<String, AlternateBrandsResponse>> {
    final String brandId;
    /**
     * Holds the caller's valCheck value, passed through unchanged.
     */
    final Boolean isFirstPage;
    final String sortType;
    final AlternateBrandRepository repository;
    StringAlternatesPageFactory(String brandId, Boolean isFirstPage, String sortType, AlternateBrandRepository repository) {
        super(0);
        this.brandId = brandId;
        this.isFirstPage = isFirstPage;
        this.sortType = sortType;
        this.repository = repository;
    }
    @Override
    public final PagingSource<String, AlternateBrandsResponse> invoke() {
        return new AlternateBrandsPagingSource(brandId, isFirstPage, sortType, null, AlternateBrandRepository.getBrandDetailRepository(repository), AlternateBrandRepository.getBrandDetailLocalApi(repository));
    }
}

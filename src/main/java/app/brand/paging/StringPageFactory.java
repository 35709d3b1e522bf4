/*
 * Function that BrandMoleculeRepository.getBrandMolecules gives its Pager when connected. Each
 * invoke builds a new String-keyed BrandsPagingSource with null in the filter slot, using both the
 * remote and local APIs.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StringPageFactory extends Lambda<PagingSource<String, BrandMoleculeResponse>> implements Function0<PagingSource<String, BrandMoleculeResponse>> {
    final String query;
    final String sortType;
    final BrandMoleculeRepository repository;
    StringPageFactory(String query, String sortType, BrandMoleculeRepository repository) {
        super(0);
        this.query = query;
        this.sortType = sortType;
        this.repository = repository;
    }
    @Override
    public final PagingSource<String, BrandMoleculeResponse> invoke() {
        // Built anew on each call so a refresh gets an unused source.
        return new BrandsPagingSource(query, sortType, null, BrandMoleculeRepository.getBrandRepositoryApi(repository), BrandMoleculeRepository.getBrandLocalApi(repository));
    }
}

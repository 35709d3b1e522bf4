/*
 * Function that BrandMoleculeRepository.getBrandMolecules gives its Pager when offline. Each
 * invoke builds a new Integer-keyed BrandMoleculesPagingSource over the local API, with null in
 * the filter slot.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IntPageFactory extends Lambda<PagingSource<Integer, BrandMoleculeResponse>> implements Function0<PagingSource<Integer, BrandMoleculeResponse>> {
    final String query;
    final String sortType;
    final BrandMoleculeRepository repository;
    IntPageFactory(String query, String sortType, BrandMoleculeRepository repository) {
        super(0);
        this.query = query;
        this.sortType = sortType;
        this.repository = repository;
    }
    @Override
    public final PagingSource<Integer, BrandMoleculeResponse> invoke() {
        // A fresh source per call, so each refresh gets an unused one.
        return new BrandMoleculesPagingSource(query, sortType, null, BrandMoleculeRepository.getBrandLocalApi(repository));
    }
}

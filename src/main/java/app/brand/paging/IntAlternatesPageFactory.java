/*
 * Function that AlternateBrandRepository.getAlternateBrands gives its Pager when offline. Each
 * invoke builds a new Integer-keyed AlternateBrandsByMoleculePagingSource from the stored
 * arguments over the repository's local source. It matches FilteredIntAlternatesPageFactory except
 * that it stores no filter and passes null in its place.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IntAlternatesPageFactory extends Lambda<PagingSource<Integer, AlternateBrandsResponse>> implements Function0<PagingSource<Integer, AlternateBrandsResponse>> {
    final String brandId;
    final String moleculeId;
    /**
     * Holds the caller's valCheck value, passed through unchanged.
     */
    final Boolean isActive;
    final List<String> ingredientId;
    final Boolean isGeneric;
    final String sortType;
    final AlternateBrandRepository repository;
    final String ingredient;
    IntAlternatesPageFactory(String brandId, String moleculeId, Boolean isActive, List<String> ingredientId, Boolean isGeneric, String sortType, AlternateBrandRepository repository, String ingredient) {
        super(0);
        this.brandId = brandId;
        this.moleculeId = moleculeId;
        this.isActive = isActive;
        this.ingredientId = ingredientId;
        this.isGeneric = isGeneric;
        this.sortType = sortType;
        this.repository = repository;
        this.ingredient = ingredient;
    }
    @Override
    public final PagingSource<Integer, AlternateBrandsResponse> invoke() {
        // null fills the BrandFilter slot, and only the local source is passed.
        return new AlternateBrandsByMoleculePagingSource(brandId, moleculeId, isActive, ingredientId, isGeneric, sortType, null, AlternateBrandRepository.getBrandDetailLocalApi(repository), ingredient);
    }
}

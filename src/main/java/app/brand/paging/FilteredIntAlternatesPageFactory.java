/*
 * Zero-argument function that the Pager in AlternateBrandRepository.getFilteredAlternateBrands
 * calls when offline to get a new Integer-keyed AlternateBrandsByMoleculePagingSource. It keeps
 * the call's arguments and hands them, the filter and the repository's local source to each new
 * source, so every refresh starts from the same query.
 */
package app.brand.paging;

import androidx.paging.PagingSource;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilteredIntAlternatesPageFactory extends Lambda<PagingSource<Integer, AlternateBrandsResponse>> implements Function0<PagingSource<Integer, AlternateBrandsResponse>> {
    final String brandId;
    final String moleculeId;
    /**
     * Receives the caller's valCheck value unchanged.
     */
    final Boolean isActive;
    final List<String> ingredientId;
    final Boolean isGeneric;
    final String sortType;
    final BrandFilter brandFilter;
    final AlternateBrandRepository repository;
    final String ingredient;
    FilteredIntAlternatesPageFactory(String brandId, String moleculeId, Boolean isActive, List<String> ingredientId, Boolean isGeneric, String sortType, BrandFilter brandFilter, AlternateBrandRepository repository, String ingredient) {
        super(0);
        this.brandId = brandId;
        this.moleculeId = moleculeId;
        this.isActive = isActive;
        this.ingredientId = ingredientId;
        this.isGeneric = isGeneric;
        this.sortType = sortType;
        this.brandFilter = brandFilter;
        this.repository = repository;
        this.ingredient = ingredient;
    }
    @Override
    public final PagingSource<Integer, AlternateBrandsResponse> invoke() {
        // Builds a new source on every call, as the Pager needs after invalidation. The remote
        // source is not passed, and the filter may be null.
        return new AlternateBrandsByMoleculePagingSource(brandId, moleculeId, isActive, ingredientId, isGeneric, sortType, brandFilter, AlternateBrandRepository.getBrandDetailLocalApi(repository), ingredient);
    }
}

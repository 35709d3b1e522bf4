/*
 * Declares a brand data contract that mixes RxJava Single and Flowable results with plain
 * synchronous calls for counting rows and inserting brand detail and alternate brand lists.
 */
package app.brand.paging;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface AlternateBrandSource {
    Single<List<BrandDetailResponse>> getBrandDetails(String brandId);

    /**
     * Empties table_dosage and emits the number of rows deleted.
     */
    Flowable<Integer> deleteAll();

    /**
     * Returns a plain int rather than a reactive type, so it runs on the calling thread.
     */
    int getBrandDosageCount();

    Single<String> getMoleculeName(String id);

    /**
     * The Boolean and Integer parameters are boxed, so callers may pass null where a primitive
     * would not allow it.
     */
    Single<List<AlternateBrandsResponse>> searchAlternateBrands(
            String title,
            Boolean fullContent,
            List<String> ingredient,
            Boolean truePatentFalseGeneric,
            String sortType,
            BrandFilter filters,
            Integer pageNumber,
            String id,
            String ingredientId);

    List<Long> insertBrandDetails(List<BrandDetailResponse> list);

    List<Long> insertAlternateBrands(List<AlternateBrandsResponse> list);
}

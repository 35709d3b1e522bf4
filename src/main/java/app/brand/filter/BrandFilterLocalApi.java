/*
 * Declares asynchronous lookups of brand data keyed by a brand or molecule id. Each returns an
 * RxJava Single that emits a list of strings or of untyped items.
 */
package app.brand.filter;

import io.reactivex.Single;

import java.util.List;

public interface BrandFilterLocalApi {
    Single<List<String>> findAlternateBrands(String id);

    Single<List<Object>> findAlternateBrandItems(String moleculeId);

    /**
     * The int type selects which kind of item list is returned; the implementation compares it
     * against DrugListType ordinals.
     */
    Single<List<Object>> findBrandItemsByType(String moleculeId, int type);

    Single<List<String>> findBrandNames(String moleculeId);

    Single<List<String>> searchAlternateBrands(String id);

    Single<List<String>> searchBrandInfoNames(String moleculeId);

    Single<List<String>> searchBrandNames(String moleculeId);

    Single<List<Object>> searchAlternateBrandItems(String moleculeId);
}

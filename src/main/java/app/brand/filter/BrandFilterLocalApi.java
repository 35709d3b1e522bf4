package app.brand.filter;

import io.reactivex.Single;

import java.util.List;

/**
 * BrandFilterRepository passes %-wrapped patterns to searchAlternateBrands, searchBrandInfoNames,
 * searchBrandNames and findAlternateBrandItems. The other methods get the raw id.
 */
public interface BrandFilterLocalApi {
    Single<List<String>> findAlternateBrands(String str);

    Single<List<Object>> findAlternateBrandItems(String str);

    Single<List<Object>> findBrandItemsByType(String str, int i);

    Single<List<String>> findBrandNames(String str);

    Single<List<String>> searchAlternateBrands(String str);

    Single<List<String>> searchBrandInfoNames(String str);

    Single<List<String>> searchBrandNames(String str);

    Single<List<Object>> searchAlternateBrandItems(String str);
}

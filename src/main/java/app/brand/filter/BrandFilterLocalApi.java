package app.brand.filter;

import app.rx.AsyncResult;

import java.util.List;

/**
 * BrandFilterRepository passes %-wrapped patterns to searchAlternateBrands, searchBrandInfoNames,
 * searchBrandNames and findAlternateBrandItems. The other methods get the raw id.
 */
public interface BrandFilterLocalApi {
    AsyncResult<List<String>> findAlternateBrands(String str);

    AsyncResult<List<Object>> findAlternateBrandItems(String str);

    AsyncResult<List<Object>> findBrandItemsByType(String str, int i);

    AsyncResult<List<String>> findBrandNames(String str);

    AsyncResult<List<String>> searchAlternateBrands(String str);

    AsyncResult<List<String>> searchBrandInfoNames(String str);

    AsyncResult<List<String>> searchBrandNames(String str);

    AsyncResult<List<Object>> searchAlternateBrandItems(String str);
}

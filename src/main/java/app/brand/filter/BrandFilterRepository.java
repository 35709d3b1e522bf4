package app.brand.filter;

import app.rx.AsyncResult;

import java.util.List;

import runtime.ParameterChecks;

import app.filter3.DrugListType;

/**
 * Rejects a null argument through ParameterChecks, then forwards to the local API. Some methods
 * wrap the id in % wildcards first.
 */
public final class BrandFilterRepository {
    private final BrandFilterLocalApi brandFilterLocalApi;

    public BrandFilterRepository(BrandFilterLocalApi brandFilterLocalApi) {
        ParameterChecks.checkParameter(brandFilterLocalApi, "brandFilterLocalApi");
        this.brandFilterLocalApi = brandFilterLocalApi;
    }

    /**
     * find* methods pass the id unchanged.
     */
    public AsyncResult<List<String>> findAlternateBrands(String id) {
        ParameterChecks.checkParameter(id, "id");
        return this.brandFilterLocalApi.findAlternateBrands(id);
    }

    public AsyncResult<List<String>> searchAlternateBrands(String id) {
        ParameterChecks.checkParameter(id, "id");
        // Wraps the id in wildcards: "asp" becomes "%asp%".
        return this.brandFilterLocalApi.searchAlternateBrands("%" + id + "%");
    }

    public AsyncResult<List<Object>> searchByType(String id, int type) {
        ParameterChecks.checkParameter(id, "id");
        // For ALTERNATE_BRANDS the id goes unwrapped to searchAlternateBrandItems. Any other type
        // sends "%id%" to findAlternateBrandItems.
        return type == DrugListType.ALTERNATE_BRANDS.ordinal() ? this.brandFilterLocalApi.searchAlternateBrandItems(id) : this.brandFilterLocalApi.findAlternateBrandItems("%" + id + "%");
    }

    public AsyncResult<List<Object>> findByType(String id, int type) {
        ParameterChecks.checkParameter(id, "id");
        // The type is passed through as is; the implementation picks the query.
        return this.brandFilterLocalApi.findBrandItemsByType(id, type);
    }

    public AsyncResult<List<String>> findBrandNames(String id) {
        ParameterChecks.checkParameter(id, "id");
        return this.brandFilterLocalApi.findBrandNames(id);
    }

    public AsyncResult<List<String>> searchBrandInfoNames(String id) {
        ParameterChecks.checkParameter(id, "id");
        return this.brandFilterLocalApi.searchBrandInfoNames("%" + id + "%");
    }

    public AsyncResult<List<String>> searchBrandNames(String id) {
        ParameterChecks.checkParameter(id, "id");
        return this.brandFilterLocalApi.searchBrandNames("%" + id + "%");
    }
}

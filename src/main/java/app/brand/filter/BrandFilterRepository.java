/*
 * Sits between callers and the BrandFilterLocalApi, and chooses per method whether an id is sent
 * as it is or wrapped for a pattern search. The find methods keep the id exact, and the search
 * methods wrap it. Type-based calls pick a local API method from the DrugListType ordinal.
 */
package app.brand.filter;

import io.reactivex.Single;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.filter3.DrugListType;

/**
 * Rejects a null argument through Intrinsics, then forwards to the local API. Some methods
 * wrap the id in % wildcards first.
 */
public final class BrandFilterRepository {
    private final BrandFilterLocalApi brandFilterLocalApi;

    public BrandFilterRepository(BrandFilterLocalApi brandFilterLocalApi) {
        Intrinsics.checkNotNullParameter(brandFilterLocalApi, "brandFilterLocalApi");
        this.brandFilterLocalApi = brandFilterLocalApi;
    }

    /**
     * The id is passed exactly, with no wildcards, unlike the search variants below.
     */
    public Single<List<String>> findAlternateBrands(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.brandFilterLocalApi.findAlternateBrands(id);
    }

    public Single<List<String>> searchAlternateBrands(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // For example, id "ab" becomes "%ab%" before it reaches the alternate-brand title lookup.
        return this.brandFilterLocalApi.searchAlternateBrands("%" + id + "%");
    }

    public Single<List<Object>> searchByType(String id, int type) {
        Intrinsics.checkNotNullParameter(id, "id");
        // When the type is ALTERNATE_BRANDS, the raw id goes to the formulation lookup. Any other
        // type gets "%id%" sent to the dosage lookup.
        return type == DrugListType.ALTERNATE_BRANDS.ordinal() ? this.brandFilterLocalApi.searchAlternateBrandItems(id) : this.brandFilterLocalApi.findAlternateBrandItems("%" + id + "%");
    }

    public Single<List<Object>> findByType(String id, int type) {
        Intrinsics.checkNotNullParameter(id, "id");
        // No wildcards are added here. The local implementation wraps the id itself for types
        // other than BRANDS.
        return this.brandFilterLocalApi.findBrandItemsByType(id, type);
    }

    public Single<List<String>> findBrandNames(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.brandFilterLocalApi.findBrandNames(id);
    }

    public Single<List<String>> searchBrandInfoNames(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.brandFilterLocalApi.searchBrandInfoNames("%" + id + "%");
    }

    public Single<List<String>> searchBrandNames(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.brandFilterLocalApi.searchBrandNames("%" + id + "%");
    }
}

/*
 * Implements BrandRepositoryApi over VeldaVexApi. Each method forwards its arguments to one
 * network call, serializing any BrandFilter to JSON with a new Gson, and maps the emitted
 * BrandsRawResponse to its BrandInfo through a singleton extractor.
 */
package app.brand.paging;

import io.reactivex.Single;

import brand.detail.click.BrandRepositoryApi;

import com.google.gson.Gson;
import com.rentavik.idi.model.brand.BrandFilter;
import com.rentavik.idi.model.brand.BrandInfo;
import com.rentavik.idi.model.brand.BrandsRawResponse;

import veldavex.network.VeldaVexApi;

import util.NetworkUtil;

public final class BrandRepositoryImpl implements BrandRepositoryApi {

    private final VeldaVexApi idiNetworkService;

    public BrandRepositoryImpl(NetworkUtil networkUtil, VeldaVexApi idiNetworkService) {
        this.idiNetworkService = idiNetworkService;
    }

    @Override
    public Single<BrandInfo> getBrandInfo(String offset, int ingredientId) {
        return idiNetworkService.getBrands(offset, ingredientId)
                .map(o -> BrandInfoExtractorA.INSTANCE.invoke((BrandsRawResponse) o));
    }

    @Override
    public Single<BrandInfo> getHomeBrandInfo(String sortType, String ingredientId, BrandFilter filter, String query) {
        // Arguments are reordered for getBrandsByIngredient as sortType, query, ingredientId,
        // filter JSON. A null filter becomes the JSON text null.
        return idiNetworkService.getBrandsByIngredient(sortType, query, ingredientId, new Gson().toJson(filter))
                .map(o -> BrandInfoExtractorB.INSTANCE.invoke((BrandsRawResponse) o));
    }

    @Override
    public Single<BrandInfo> getCombinationBrandInfo(String query, String sortType, BrandFilter filter, String page) {
        // The network call takes query, page, sortType and then the filter JSON, which differs
        // from this method's own parameter order.
        return idiNetworkService.getBrandsByIngredientList(query, page, sortType, new Gson().toJson(filter))
                .map(o -> BrandInfoExtractorA.INSTANCE.invoke((BrandsRawResponse) o));
    }
}

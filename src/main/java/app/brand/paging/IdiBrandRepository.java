/*
 * Adapts the VeldaVexApi client to IdiBrandSource by forwarding each method's arguments to one API
 * call and returning the resulting RxJava stream, mostly mapped down to the inner info object. The
 * injected client is the only state, and nothing is cached here.
 */
package app.brand.paging;

import com.google.gson.Gson;
import com.rentavik.idi.model.BaseResponse;
import com.rentavik.idi.model.FeedbackRequestBody;
import com.rentavik.idi.model.brand.AlternateBrandInfo;
import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import java.util.List;
import java.util.Objects;

import veldavex.network.VeldaVexApi;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Network-backed brand source. Each call delegates to VeldaVexApi and, where mapped, unwraps the
 * info object from the response.
 */
public final class IdiBrandRepository implements IdiBrandSource {
    private final VeldaVexApi idiNetworkService;

    public IdiBrandRepository(VeldaVexApi idiNetworkService) {
        this.idiNetworkService = idiNetworkService;
    }

    @Override
    public Single<AlternateBrandInfo> getAlternateBrands(
            String brandId,
            String sortType,
            String manufacturer,
            BrandFilter filters,
            Integer page) {
        // Filters are serialized to a JSON string with a fresh Gson, and a null filter becomes the
        // text null. The API takes manufacturer after the filter JSON, which differs from this
        // method's parameter order.
        return idiNetworkService.getAlternateBrands(
                brandId,
                sortType,
                new Gson().toJson(filters),
                manufacturer,
                page
        ).map(it -> it.getBrandInfo());
    }

    @Override
    public Flowable<BaseResponse> sendFeedback(FeedbackRequestBody feedbackRequestBody) {
        return idiNetworkService.sendFeedback(feedbackRequestBody);
    }

    @Override
    public Single<BrandDetailInfo> getBrandDetail(String manufacturerId, int ingredientId) {
        Single<BrandDetailInfo> brandDetail = idiNetworkService.getBrandDetails(manufacturerId, ingredientId)
                .map(it -> it.getBrandDetailInfo());
        // This checks the Single reference returned by map, not the value that Single later emits.
        Objects.requireNonNull(brandDetail, "NULL_BRAND_DETAIL_RESPONSE");
        return brandDetail;
    }

    @Override
    public Single<List<BrandDetailResponse>> getBrandDetailList(String brandId) {
        Single<List<BrandDetailResponse>> brandDetails = idiNetworkService.getBrandDetailsById(brandId)
                .map(it -> {
                    BrandDetailInfo brandDetailInfo = it.getBrandDetailInfo();
                    // A missing info object makes the mapper return null, which RxJava 2 delivers
                    // as a NullPointerException error on the Single instead of an item.
                    return brandDetailInfo != null ? brandDetailInfo.getData() : null;
                });
        Objects.requireNonNull(brandDetails, "NULL_BRAND_DETAIL_RESPONSE");
        return brandDetails;
    }
}

/*
 * Declares brand operations, implemented over VeldaVexApi by IdiBrandRepository: paged alternate
 * brand lookup, feedback submission and brand detail fetches, each returned as an RxJava Single or
 * Flowable.
 */
package app.brand.paging;

import com.rentavik.idi.model.BaseResponse;
import com.rentavik.idi.model.FeedbackRequestBody;
import com.rentavik.idi.model.brand.AlternateBrandInfo;
import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface IdiBrandSource {
    /**
     * Page is boxed, so a null page can be passed straight through to the API.
     */
    Single<AlternateBrandInfo> getAlternateBrands(
            String brandId,
            String sortType,
            String manufacturer,
            BrandFilter filters,
            Integer page);

    Flowable<BaseResponse> sendFeedback(FeedbackRequestBody feedbackRequestBody);

    Single<BrandDetailInfo> getBrandDetail(String manufacturerId, int ingredientId);

    /**
     * Unlike getBrandDetail, this yields the unwrapped list of detail entries for one brand id.
     */
    Single<List<BrandDetailResponse>> getBrandDetailList(String brandId);
}

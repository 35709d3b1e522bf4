package app.brand.paging;

import com.rentavik.idi.model.BaseResponse;
import com.rentavik.idi.model.FeedbackRequestBody;
import com.rentavik.idi.model.brand.AlternateBrandInfo;
import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import java.util.List;

import reactive.RxFlowable;
import reactive.RxSingle;

/**
 * Contract for remote brand calls: alternate brands, brand details and feedback submission.
 */
public interface IdiBrandSource {
    RxSingle<AlternateBrandInfo> getAlternateBrands(
            String brandId,
            String sortType,
            String manufacturer,
            BrandFilter filters,
            Integer page);

    RxFlowable<BaseResponse> sendFeedback(FeedbackRequestBody feedbackRequestBody);

    /**
     * ingredientId is an int here, while the local sources take ingredient ids as strings.
     */
    RxSingle<BrandDetailInfo> getBrandDetail(String manufacturerId, int ingredientId);

    RxSingle<List<BrandDetailResponse>> getBrandDetailList(String brandId);
}

package app.dao;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.BrandDetailResponse;

import java.util.List;

public interface BrandDetailDao {

    // Queries
    Single<List<BrandDetailResponse>> fetchBrandDetails(String brandId);

    /**
     * fetchBrandDetails takes no offset, so these paging values are kept apart from it.
     */
    int getPageSize();

    int getPageCount();

    // CRUD
    List<Long> insertBrandDetails(List<BrandDetailResponse> items);
}

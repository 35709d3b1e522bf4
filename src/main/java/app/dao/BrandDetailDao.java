package app.dao;

import app.rx.u_2;

import com.rentavik.idi.model.brand.BrandDetailResponse;

import java.util.List;

public interface BrandDetailDao {

    // Queries
    u_2<List<BrandDetailResponse>> fetchBrandDetails(String brandId);

    /**
     * fetchBrandDetails takes no offset, so these paging values are kept apart from it.
     */
    int getPageSize();

    int getPageCount();

    // CRUD
    List<Long> insertBrandDetails(List<BrandDetailResponse> items);
}

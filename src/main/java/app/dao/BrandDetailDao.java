package app.dao;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.BrandDetailResponse;

import java.util.List;

public interface BrandDetailDao {

    // Queries
    Single<List<BrandDetailResponse>> fetchBrandDetails(String brandId);

    /**
     * Empties table_dosage and returns the number of rows deleted.
     */
    int deleteAll();

    int getPageCount();

    // CRUD
    List<Long> insertBrandDetails(List<BrandDetailResponse> items);
}

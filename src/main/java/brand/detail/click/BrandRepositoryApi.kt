package brand.detail.click

import com.rentavik.idi.model.brand.BrandFilter
import com.rentavik.idi.model.brand.BrandInfo
import brand.BrandInfoRepository
import io.reactivex.Single

/**
 * Contract for remote brand lists: one page of all brands, and the brands of an ingredient with
 * sort and filter. Implemented over Retrofit by app.brand.paging.BrandRepositoryImpl.
 */
interface BrandRepositoryApi : BrandInfoRepository {

    /**
     * query is the ingredient and page the server's cursor (Retrofit ingredient, sort_by,
     * filters, page).
     */
    fun getHomeBrandInfo(
        query: String?,
        sortType: String?,
        brandFilter: BrandFilter?,
        page: String?
    ): Single<BrandInfo>

    /**
     * Like getHomeBrandInfo for the combinations that contain the ingredient (Retrofit
     * ingredient_list).
     */
    fun getCombinationBrandInfo(
        query: String?,
        sortType: String?,
        brandFilter: BrandFilter?,
        page: String?
    ): Single<BrandInfo>
}

package brand

import com.rentavik.idi.model.brand.BrandInfo
import io.reactivex.Single

/**
 * The remote pages of brand info (v8/bpharma); BrandRepositoryImpl serves it.
 */
interface BrandInfoRepository {
    /**
     * offset is the page cursor and limit the page size (Retrofit page and limit).
     */
    fun getBrandInfo(offset: String?, limit: Int): Single<BrandInfo>
}

/*
 * Singleton function object that maps a BrandsRawResponse to its BrandInfo, the same work
 * BrandInfoExtractorA does. BrandRepositoryImpl applies it to getHomeBrandInfo results.
 */
package app.brand.paging;

import com.rentavik.idi.model.brand.BrandInfo;
import com.rentavik.idi.model.brand.BrandsRawResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BrandInfoExtractorB extends Lambda<BrandInfo> implements Function1<BrandsRawResponse, BrandInfo> {
    public static final BrandInfoExtractorB INSTANCE = new BrandInfoExtractorB();

    @Override
    public final BrandInfo invoke(BrandsRawResponse it) {
        // A null response throws here.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getBrandInfo();
    }

    BrandInfoExtractorB() {
        super(1);
    }
}

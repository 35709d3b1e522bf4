/*
 * Combines the three first-page responses fetched by BrandSyncRepository.fetchTotalCount into one
 * grand total of records to sync.
 */
package auth;

import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandInfo;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class TotalCountCombiner implements Function3<MoleculeInfoRawResponse, BrandInfo, BrandDetailInfo, Integer> {
    TotalCountCombiner() {
    }

    @Override
    public Integer invoke(MoleculeInfoRawResponse moleculeInfoRawResponse, BrandInfo brandInfo, BrandDetailInfo brandDetailInfo) {
        Intrinsics.checkNotNullParameter(moleculeInfoRawResponse, "p1");
        Intrinsics.checkNotNullParameter(brandInfo, "p2");
        Intrinsics.checkNotNullParameter(brandDetailInfo, "p3");
        // Adds the three totals in Triple order: 1200 molecules, 800 brands and 3000 brand details
        // give 5000. A null brand or detail total makes checkNotNull throw, and zip delivers that
        // as an error.
        int moleculeTotal = moleculeInfoRawResponse.getTotal();
        Integer brandTotal = brandInfo.getTotal();
        Intrinsics.checkNotNull(brandTotal);
        int sum = moleculeTotal + brandTotal.intValue();
        Integer brandDetailTotal = brandDetailInfo.getTotal();
        Intrinsics.checkNotNull(brandDetailTotal);
        return Integer.valueOf(sum + brandDetailTotal.intValue());
    }
}

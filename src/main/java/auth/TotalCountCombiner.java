package auth;

import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandInfo;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;

import og.q_2;

import pg.k_2;

/**
 * Adds the three reported totals; for example, 120 + 3000 + 4500 gives 7620.
 */
public final class TotalCountCombiner implements q_2<MoleculeInfoRawResponse, BrandInfo, BrandDetailInfo, Integer> {
    TotalCountCombiner() {
    }

    @Override
    public Integer t(MoleculeInfoRawResponse moleculeInfoRawResponse, BrandInfo brandInfo, BrandDetailInfo brandDetailInfo) {
        k_2.f(moleculeInfoRawResponse, "p1");
        k_2.f(brandInfo, "p2");
        k_2.f(brandDetailInfo, "p3");
        int moleculeTotal = moleculeInfoRawResponse.getTotal();
        Integer brandTotal = brandInfo.getTotal();
        k_2.c(brandTotal);
        // int addition wraps without warning once the sum passes Integer.MAX_VALUE.
        int sum = moleculeTotal + brandTotal.intValue();
        Integer brandDetailTotal = brandDetailInfo.getTotal();
        k_2.c(brandDetailTotal);
        return Integer.valueOf(sum + brandDetailTotal.intValue());
    }
}

/*
 * Singleton Kotlin function that unwraps a BaseDataResponse and returns the first
 * MoleculeInfoResponse in the nested raw response's data.
 */
package app.pharma;

import com.rentavik.idi.model.BaseDataResponse;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;
import com.rentavik.idi.model.info.MoleculeInfoResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FirstMoleculeMapper extends Lambda<MoleculeInfoResponse> implements Function1<BaseDataResponse<MoleculeInfoRawResponse>, MoleculeInfoResponse> {

    public static final FirstMoleculeMapper INSTANCE = new FirstMoleculeMapper();

    FirstMoleculeMapper() {
        // The argument to super is the function's arity, one parameter.
        super(1);
    }

    @Override
    public final MoleculeInfoResponse invoke(BaseDataResponse<MoleculeInfoRawResponse> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MoleculeInfoRawResponse raw = it.getData();
        // A response with no outer data throws here, and get(0) expects at least one entry, so no
        // empty fallback is produced.
        Intrinsics.checkNotNull(raw);
        return (MoleculeInfoResponse) raw.getData().get(0);
    }

}

/*
 * Singleton Kotlin function that unwraps a BaseDataResponse to its MoleculeInfoRawResponse payload
 * for getRawMolecule's map step.
 */
package app.pharma;

import com.rentavik.idi.model.BaseDataResponse;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RawMoleculeMapper extends Lambda<MoleculeInfoRawResponse> implements Function1<BaseDataResponse<MoleculeInfoRawResponse>, MoleculeInfoRawResponse> {
    public static final RawMoleculeMapper INSTANCE = new RawMoleculeMapper();


    RawMoleculeMapper() {
        super(1);
    }

    @Override
    public final MoleculeInfoRawResponse invoke(BaseDataResponse<MoleculeInfoRawResponse> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns the payload as is; in RxJava 2 a null returned from map ends the stream with a
        // NullPointerException.
        return it.getData();
    }

}

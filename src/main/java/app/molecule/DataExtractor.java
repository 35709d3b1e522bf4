/*
 * Unwraps a BaseDataResponse to the MoleculeListRawResponse it carries, as a stateless Kotlin
 * function object of one argument. MoleculeRemoteDataSourceImpl shares the single INSTANCE and
 * applies it to each network response in its map step.
 */
package app.molecule;

import com.rentavik.idi.model.BaseDataResponse;
import com.rentavik.idi.model.molecule.MoleculeListRawResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DataExtractor extends Lambda<MoleculeListRawResponse> implements Function1<BaseDataResponse<MoleculeListRawResponse>, MoleculeListRawResponse> {
    public static final DataExtractor INSTANCE = new DataExtractor();

    DataExtractor() {
        super(1);
    }

    @Override
    public final MoleculeListRawResponse invoke(BaseDataResponse<MoleculeListRawResponse> baseDataResponse) {
        Intrinsics.checkNotNullParameter(baseDataResponse, "it");
        return baseDataResponse.getData();
    }
}

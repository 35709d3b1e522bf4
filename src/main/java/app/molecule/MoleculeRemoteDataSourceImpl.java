/*
 * Fetches molecules from VeldaVexApi and strips the response envelope. fetchMolecules takes the
 * service's Flowable for the search text and maps each emitted BaseDataResponse to its
 * MoleculeListRawResponse payload. The map step calls DataExtractor.INSTANCE through the static
 * extractData helper.
 */
package app.molecule;

import io.reactivex.Flowable;

import com.rentavik.idi.model.molecule.MoleculeListRawResponse;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class MoleculeRemoteDataSourceImpl implements MoleculeRemoteDataSource {

    private final VeldaVexApi networkService;

    public MoleculeRemoteDataSourceImpl(VeldaVexApi idiNetworkService) {
        Intrinsics.checkNotNullParameter(idiNetworkService, "idiNetworkService");

        networkService=idiNetworkService;

    }

    private static final MoleculeListRawResponse extractData(Function1 extractor, Object response) {
        Intrinsics.checkNotNullParameter(extractor, "$tmp0");
        return (MoleculeListRawResponse) extractor.invoke(response);
    }

    @Override
    public Flowable<MoleculeListRawResponse> fetchMolecules(String search) {
        Flowable io =networkService.getMolecules(search);
        Function1 extractor = DataExtractor.INSTANCE;
        // RxJava's map rejects a null mapper result, so a response whose getData() is null ends
        // the stream with a NullPointerException instead of emitting.
        Flowable observable = io.map(response -> extractData(extractor, response));
        Intrinsics.checkNotNullExpressionValue(observable, "idiNetworkService.getPha…        it.data\n        }");
        return observable;
    }


}

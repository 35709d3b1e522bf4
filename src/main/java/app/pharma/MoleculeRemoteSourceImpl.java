/*
 * Fetches molecule data through the VeldaVexApi service and reshapes each response with a
 * singleton mapper. getMoleculeById maps the API's Maybe to the first MoleculeInfoResponse in its
 * nested data. getRawMolecule maps each Flowable item to its inner MoleculeInfoRawResponse. Both
 * pass the mapper through a static helper that invokes the untyped Function1 and casts the result.
 */
package app.pharma;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import com.rentavik.idi.model.info.MoleculeInfoRawResponse;
import com.rentavik.idi.model.info.MoleculeInfoResponse;

import veldavex.network.VeldaVexApi;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Source used for fetching molecule data from remote server.
 */
public final class MoleculeRemoteSourceImpl implements MoleculeRemoteSource {

    private final VeldaVexApi idiService;

    public MoleculeRemoteSourceImpl(VeldaVexApi idiNetworkService) {
        Intrinsics.checkNotNullParameter(idiNetworkService, "idiNetworkService");
        this.idiService = idiNetworkService;
    }

    @Override
    public Maybe<MoleculeInfoResponse> getMoleculeById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Maybe response = this.idiService.getMoleculeById(id);
        Function1 mapper = FirstMoleculeMapper.INSTANCE;
        // If the data is missing or its list is empty, FirstMoleculeMapper throws, and RxJava's
        // map delivers that exception to the subscriber as an error.
        Maybe molecule = response.map(o -> toMolecule(mapper, o));
        Intrinsics.checkNotNullExpressionValue(molecule, "idiNetworkService.getMol\u2026.data!!.data[0]\n        }");
        return molecule;
    }

    @Override
    public Flowable<MoleculeInfoRawResponse> getRawMolecule(String id) {
        Flowable raw = this.idiService.getMoleculeInfo(id);
        Function1 mapper = RawMoleculeMapper.INSTANCE;
        Flowable rawMolecule = raw.map(o -> toRawMolecule(mapper, o));
        Intrinsics.checkNotNullExpressionValue(rawMolecule, "idiNetworkService.getMol\u2026        it.data\n        }");
        return rawMolecule;
    }

    /**
     * The cast throws ClassCastException if the mapper returns another type.
     */
    private static final MoleculeInfoResponse toMolecule(Function1 mapper, Object o) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (MoleculeInfoResponse) mapper.invoke(o);
    }

    private static final MoleculeInfoRawResponse toRawMolecule(Function1 mapper, Object o) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (MoleculeInfoRawResponse) mapper.invoke(o);
    }


}

/*
 * Combines a remote and a local molecule source. fetchMolecule loads a molecule remotely and, for
 * the molecule it emits, inserts it into the local source before emitting it again, so a later
 * getLocalMolecule call can find it. getLocalMolecule reads only the local source and never
 * reaches the network; MoleculeViewModel decides when to fall back to fetchMolecule.
 */
package app.pharma;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import com.rentavik.idi.model.info.MoleculeInfoResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Repository which returns either local or remote data.
 * This repository can help as cache(single cache) purposes.
 */
public final class MoleculeRepository {

    private final MoleculeRemoteSource remote;
    private final MoleculeLocalSource local;

    public MoleculeRepository(MoleculeRemoteSource pharmaRemote,
                              MoleculeLocalSource pharmaLocal) {
        Intrinsics.checkNotNullParameter(pharmaRemote, "pharmaRemote");
        Intrinsics.checkNotNullParameter(pharmaLocal, "pharmaLocal");
        remote = pharmaRemote;
        local = pharmaLocal;
    }

    public Maybe<MoleculeInfoResponse> fetchMolecule(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        var maybe = this.remote.getMoleculeById(id);
        // flatMap runs this on the thread that delivers the remote result, so the local insert
        // happens there, synchronously, and its returned row id is discarded.
        final class InsertAndReturn extends Lambda<MaybeSource<? extends MoleculeInfoResponse>> implements Function1<MoleculeInfoResponse, MaybeSource<? extends MoleculeInfoResponse>> {

            InsertAndReturn() {
                super(1);
            }

            @Override
            public final MaybeSource<? extends MoleculeInfoResponse> invoke(MoleculeInfoResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                MoleculeLocalSource localSource = getLocal(MoleculeRepository.this);
                localSource.insert(it);
                return Maybe.just(it);
            }
        }
        Function1 mapper = new InsertAndReturn();
        // If the remote Maybe completes empty or fails, flatMap never calls the mapper, so nothing
        // is inserted and the empty result or the error passes through.
        Maybe result = maybe.flatMap(o -> applyMapper(mapper, o));
        Intrinsics.checkNotNullExpressionValue(result, "override fun getMolecule\u2026.just(it)\n        }\n    }");
        return result;
    }

    /**
     * Bridges the untyped lambda. The cast requires the mapper to return an MaybeSource.
     */
    private static final MaybeSource applyMapper(Function1 mapper, Object o) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (MaybeSource) mapper.invoke(o);
    }

    public Maybe<MoleculeInfoResponse> getLocalMolecule(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.local.getMoleculeById(id);
    }

    /**
     * Static accessor that InsertAndReturn uses to reach the private local field.
     */
    public static final MoleculeLocalSource getLocal(MoleculeRepository $this) {
        return $this.local;
    }

}

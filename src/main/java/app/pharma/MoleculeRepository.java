package app.pharma;

import app.rx.j_2;
import app.rx.n_2;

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

    /**
     * Each remote result is written to the local source before it is passed on, so a later
     * getLocalMolecule call can find it.
     */
    public j_2<MoleculeInfoResponse> fetchMolecule(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        var maybe = this.remote.getMoleculeById(id);
        final class InsertAndReturn extends Lambda<n_2<? extends MoleculeInfoResponse>> implements Function1<MoleculeInfoResponse, n_2<? extends MoleculeInfoResponse>> {

            InsertAndReturn() {
                super(1);
            }

            @Override
            public final n_2<? extends MoleculeInfoResponse> invoke(MoleculeInfoResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                MoleculeLocalSource localSource = getLocal(MoleculeRepository.this);
                localSource.insert(it);
                // The same instance that was stored is the one passed downstream.
                return j_2.n(it);
            }
        }
        Function1 mapper = new InsertAndReturn();
        j_2 result = maybe.i(o -> applyMapper(mapper, o));
        // Fails with the given message if the chained stream is null.
        Intrinsics.checkNotNullExpressionValue(result, "override fun getMolecule\u2026.just(it)\n        }\n    }");
        return result;
    }

    /**
     * Bridges the untyped lambda. The cast requires the mapper to return an n_2.
     */
    private static final n_2 applyMapper(Function1 mapper, Object o) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (n_2) mapper.invoke(o);
    }

    /**
     * Reads only the local source, with no network fallback here.
     */
    public j_2<MoleculeInfoResponse> getLocalMolecule(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.local.getMoleculeById(id);
    }

    public static final MoleculeLocalSource getLocal(MoleculeRepository $this) {
        return $this.local;
    }

}

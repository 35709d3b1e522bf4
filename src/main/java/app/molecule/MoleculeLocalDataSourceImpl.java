/*
 * Implements local molecule storage by forwarding both operations unchanged to MoleculeDao after
 * rejecting null arguments. The insert returns its id list directly on the calling thread, while
 * the search result arrives through the DAO's Single.
 */
package app.molecule;

import app.dao.MoleculeDao;

import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MoleculeLocalDataSourceImpl implements MoleculeLocalDataSource {

    private final MoleculeDao moleculeDao;

    public MoleculeLocalDataSourceImpl(MoleculeDao moleculeDao) {
        Intrinsics.checkNotNullParameter(moleculeDao, "moleculeDao");
        this.moleculeDao = moleculeDao;
    }



    @Override
    public Single<List<MoleculeResponse>> searchMolecules(String search, int page) {
        // Only the search text is null-checked; page is passed through as given.
        Intrinsics.checkNotNullParameter(search, "search");
        return moleculeDao.fetchMolecules(search, page);
    }

    @Override
    public List<Long> insertMolecules(List<MoleculeResponse> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        return moleculeDao.insertMoleculeList(list);
    }
}

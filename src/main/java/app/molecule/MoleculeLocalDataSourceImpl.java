package app.molecule;

import app.dao.MoleculeDao;

import app.rx.u_2;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

import pg.Intrinsics;

/**
 * Forwards every call straight to MoleculeDao. Arguments pass through unchanged, including page.
 */
public final class MoleculeLocalDataSourceImpl implements MoleculeLocalDataSource {

    private final MoleculeDao moleculeDao;

    public MoleculeLocalDataSourceImpl(MoleculeDao moleculeDao) {
        Intrinsics.f(moleculeDao, "moleculeDao");
        this.moleculeDao = moleculeDao;
    }



    @Override
    public u_2<List<MoleculeResponse>> searchMolecules(String search, int page) {
        Intrinsics.f(search, "search");
        // Any paging rules live in the DAO, since page is handed over as is.
        return moleculeDao.fetchMolecules(search, page);
    }

    @Override
    public List<Long> insertMolecules(List<MoleculeResponse> list) {
        Intrinsics.f(list, "list");
        return moleculeDao.insertMoleculeList(list);
    }
}

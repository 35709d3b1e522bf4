package app.dao;

import app.rx.j_2;

import com.rentavik.idi.model.info.MoleculeInfoResponse;

import java.util.List;

public interface MoleculeInfoDao {

    // Queries
    int getMoleculeInfoPageSize();

    /**
     * Returns a single MoleculeInfoResponse through j_2, unlike the list queries here, which use
     * u_2.
     */
    j_2<MoleculeInfoResponse> fetchMoleculeInfo(String moleculeId);

    int getMoleculeInfoLimit();

    // CRUD
    long insertMoleculeInfo(MoleculeInfoResponse item);

    List<Long> insertMoleculeInfos(List<MoleculeInfoResponse> items);
}

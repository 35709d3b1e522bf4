/*
 * Declares molecule-info storage: synchronous count, delete-all and insert calls for one item or a
 * list, and a Maybe lookup by molecule id that may complete without a value.
 */
package app.dao;

import io.reactivex.Maybe;

import com.rentavik.idi.model.info.MoleculeInfoResponse;

import java.util.List;

public interface MoleculeInfoDao {

    // Queries
    int getMoleculeInfoPageSize();

    /**
     * Returns a single MoleculeInfoResponse through Maybe.
     */
    Maybe<MoleculeInfoResponse> fetchMoleculeInfo(String moleculeId);

    int deleteAll();

    // CRUD
    long insertMoleculeInfo(MoleculeInfoResponse item);

    List<Long> insertMoleculeInfos(List<MoleculeInfoResponse> items);
}

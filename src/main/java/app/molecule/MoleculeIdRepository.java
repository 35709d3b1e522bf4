/*
 * Stores a list of molecules through the injected local data source and returns the id list that
 * the insert gives back. It adds no logic beyond rejecting a null argument in the constructor and
 * in getMoleculeIds.
 */
package app.molecule;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MoleculeIdRepository {


    private final MoleculeLocalDataSource localDataSource;

    public MoleculeIdRepository(MoleculeLocalDataSource moleculeLocalDataSourceApi) {
        Intrinsics.checkNotNullParameter(moleculeLocalDataSourceApi,"moleculeLocalDataSourceApi");
        localDataSource=moleculeLocalDataSourceApi;
    }


    public List<Long> getMoleculeIds(List<MoleculeResponse> moleculeList) {
        Intrinsics.checkNotNullParameter(moleculeList,"moleculeList");
        return localDataSource.insertMolecules(moleculeList);
    }
}

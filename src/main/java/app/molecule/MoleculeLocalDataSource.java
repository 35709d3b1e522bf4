/*
 * Contract for local molecule storage: a synchronous batch insert that returns ids, and a paged
 * search delivered as a Single.
 */
package app.molecule;

import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public interface MoleculeLocalDataSource {

    List<Long>insertMolecules(List<MoleculeResponse> list);

    Single<List<MoleculeResponse>> searchMolecules(String search, int page);
}

/*
 * Declares a synchronous molecule bulk insert and Single reads: molecules by title and offset, or
 * one title by id.
 */
package app.dao;

import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public interface MoleculeDao {

    List<Long> insertMoleculeList(List<MoleculeResponse> items);

    Single<List<MoleculeResponse>> fetchMolecules(String title, int offset);

    Single<String> fetchMoleculeTitle(String id);
}

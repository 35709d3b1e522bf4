/*
 * Contract for fetching molecule lists over the network as a Flowable, keyed by a search string.
 */
package app.molecule;

import io.reactivex.Flowable;

import com.rentavik.idi.model.molecule.MoleculeListRawResponse;

public interface MoleculeRemoteDataSource {

    Flowable<MoleculeListRawResponse> fetchMolecules(String search);
}

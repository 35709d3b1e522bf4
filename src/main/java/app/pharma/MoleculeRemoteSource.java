package app.pharma;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import com.rentavik.idi.model.info.MoleculeInfoRawResponse;
import com.rentavik.idi.model.info.MoleculeInfoResponse;

/**
 * Source used for fetching remote data from network.
 */
public interface MoleculeRemoteSource {

    /**
     * Get basic molecular data from remote server.
     *
     * @param id - id of the molecule.
     * @return the molecule's {@link MoleculeInfoResponse}.
     */
    public Maybe<MoleculeInfoResponse> getMoleculeById(String id);


    /**
     * Returns the raw payload as is, unlike getMoleculeById, which picks out a single molecule.
     */
    public Flowable<MoleculeInfoRawResponse> getRawMolecule(String id);

}

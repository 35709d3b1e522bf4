package app.pharma;

import app.rx.f_2;
import app.rx.j_2;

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
    public j_2<MoleculeInfoResponse> getMoleculeById(String id);


    /**
     * Returns the raw payload as is, unlike getMoleculeById, which picks out a single molecule.
     */
    public f_2<MoleculeInfoRawResponse> getRawMolecule(String id);

}

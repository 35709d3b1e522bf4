package app.pharma;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import com.rentavik.idi.model.info.MoleculeInfoResponse;

import java.util.List;

/**
 * Local source used for fetching and saving molecule data.
 */
public interface MoleculeLocalSource {

    /**
     * get the count of {@link MoleculeInfoResponse}.
     *
     * @return integer value as count.
     */
    public int count();

    /**
     * insert the molecule data in local db cache.
     *
     * @param moleculeInfo - {@link MoleculeInfoResponse} data to insert
     * @return the inserted row.
     */
    public long insert(MoleculeInfoResponse moleculeInfo);


    /**
     * Batch form of insert. It returns a list of long values instead of a single one.
     */
    public List<Long> insertAll(List<MoleculeInfoResponse> moleculeInfos);

    /**
     * fetch a unique <code>molecule</code> as {@link MoleculeInfoResponse}.
     *
     * @param id - molecule's id
     * @return the molecule's info.
     */
    public Maybe<MoleculeInfoResponse> getMoleculeById(String id);


    /**
     * Empties the molecule info table and emits the number of rows deleted.
     */
    public Flowable<Integer> deleteAll();
}

/*
 * Implements the local molecule source by delegating each call to the MoleculeInfoDao given at
 * construction, after null-checking the arguments. Count, inserts and lookups return the DAO's
 * results directly. deleteAll instead builds a supplier that calls the DAO's deleteAll and hands
 * it to FlowableUtils.toFlowable, which returns the Flowable of the deleted row count.
 */
package app.pharma;

import app.dao.MoleculeInfoDao;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import com.rentavik.idi.model.info.MoleculeInfoResponse;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.support.FlowableUtils;

/**
 * Source used for fetching molecule data from local db.
 */
public final class MoleculeLocalSourceImpl implements MoleculeLocalSource {

    private final MoleculeInfoDao dao;

    public MoleculeLocalSourceImpl(MoleculeInfoDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }


    @Override
    public int count() {
        // The count is whatever the DAO's getMoleculeInfoPageSize reports.
        return this.dao.getMoleculeInfoPageSize();
    }


    @Override
    public long insert(MoleculeInfoResponse moleculeInfo) {
        // The label passed to checkNotNullParameter only names the argument in the exception, and
        // a null argument throws before the DAO is reached.
        Intrinsics.checkNotNullParameter(moleculeInfo, "moleculeInfoResponse");
        return this.dao.insertMoleculeInfo(moleculeInfo);
    }

    @Override
    public List<Long> insertAll(List<MoleculeInfoResponse> moleculeInfos) {
        Intrinsics.checkNotNullParameter(moleculeInfos, "moleculeInfoResponse");
        return this.dao.insertMoleculeInfos(moleculeInfos);
    }

    @Override
    public Maybe<MoleculeInfoResponse> getMoleculeById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.dao.fetchMoleculeInfo(id);
    }

    @Override
    public Flowable<Integer> deleteAll() {
        // The supplier reaches the DAO through the static getDao accessor on the enclosing
        // instance.
        final class CountSupplier extends Lambda<Integer> implements Function0<Integer> {



            CountSupplier() {
                super(0);
            }
            @Override
            public final Integer invoke() {
                MoleculeInfoDao dao = getDao(MoleculeLocalSourceImpl.this);
                return dao.deleteAll();
            }

        }

        return FlowableUtils.INSTANCE.toFlowable(new CountSupplier());
    }

    /**
     * Static accessor that the inner supplier uses to read the private dao field.
     */
    public static final MoleculeInfoDao getDao(MoleculeLocalSourceImpl $this) {
        return $this.dao;
    }
}

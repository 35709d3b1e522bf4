/*
 * Declares brand-molecule storage: RxJava Single reads keyed by brand, molecule, page offset or a
 * caller-built SupportSQLiteQuery, alongside synchronous deleteAll, count and bulk-insert calls
 * that return their results directly.
 */
package app.dao;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public interface BrandMoleculeDao {

    // Queries
    int deleteAll();

    Single<List<BrandMoleculeResponse>> fetchMoleculesByBrand(String brandId, int offset);

    Single<List<String>> findIdsByMolecule(String moleculeId);

    Single<List<String>> findTitlesByMolecule(String moleculeId);

    Single<List<String>> findSlugsByMolecule(String moleculeId);

    Single<List<Object>> findDosagesByMolecule(String moleculeId);

    Single<List<BrandMoleculeResponse>> fetchMoleculesByPage(int offset);

    /**
     * Both this method and fetchMoleculesPaged take a raw SupportSQLiteQuery, so the SQL and its
     * bound arguments come entirely from the caller.
     */
    Single<List<BrandMoleculeResponse>> fetchMoleculesByQuery(SupportSQLiteQuery query);

    int getTotalCount();

    // CRUD
    List<Long> insertMolecules(List<BrandMoleculeResponse> items);

    Single<List<BrandMoleculeResponse>> fetchMoleculesPaged(SupportSQLiteQuery query);

    Single<List<Object>> findFormulationsByMolecule(String moleculeId);
}

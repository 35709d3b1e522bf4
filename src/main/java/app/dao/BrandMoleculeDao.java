package app.dao;

import app.rx.u_2;

import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import j2.j_2;

import java.util.List;

public interface BrandMoleculeDao {

    // Queries
    int getLimit();

    /**
     * This fetch pages by offset, like fetchMoleculesByPage. The query-taking fetches have no
     * offset argument.
     */
    u_2<List<BrandMoleculeResponse>> fetchMoleculesByBrand(String brandId, int offset);

    u_2<List<String>> findIdsByMolecule(String moleculeId);

    u_2<List<String>> findTitlesByMolecule(String moleculeId);

    u_2<List<String>> findSlugsByMolecule(String moleculeId);

    /**
     * Like findFormulationsByMolecule, this returns untyped elements, so callers cast each one.
     */
    u_2<List<Object>> findDosagesByMolecule(String moleculeId);

    u_2<List<BrandMoleculeResponse>> fetchMoleculesByPage(int offset);

    u_2<List<BrandMoleculeResponse>> fetchMoleculesByQuery(j_2 query);

    int getTotalCount();

    // CRUD
    List<Long> insertMolecules(List<BrandMoleculeResponse> items);

    u_2<List<BrandMoleculeResponse>> fetchMoleculesPaged(j_2 query);

    u_2<List<Object>> findFormulationsByMolecule(String moleculeId);
}

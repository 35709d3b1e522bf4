package app.dao;

import app.rx.u_2;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;

import j2.j_2;

import java.util.List;

public interface AlternateBrandDao {

    // Queries
    u_2<List<String>> findIdsByBrand(String brandId);

    u_2<List<String>> findTitlesByBrand(String brandId);

    /**
     * Dosages and formulations come back as untyped List<Object>, so callers cast each element.
     */
    u_2<List<Object>> findDosagesByBrand(String brandId);

    u_2<List<Object>> findFormulationsByBrand(String brandId);

    u_2<List<AlternateBrandsResponse>> fetchAlternateBrands(j_2 query);

    // CRUD
    List<Long> insertAlternateBrands(List<AlternateBrandsResponse> items);
}

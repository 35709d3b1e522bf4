/*
 * Declares alternate-brand storage: per-brand lookups of ids, titles, dosages and formulations and
 * a read driven by a caller-built SupportSQLiteQuery, each delivered as an RxJava Single, plus a
 * synchronous bulk insert that returns row ids.
 */
package app.dao;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public interface AlternateBrandDao {

    // Queries
    Single<List<String>> findIdsByBrand(String brandId);

    Single<List<String>> findTitlesByBrand(String brandId);

    Single<List<Object>> findDosagesByBrand(String brandId);

    Single<List<Object>> findFormulationsByBrand(String brandId);

    Single<List<AlternateBrandsResponse>> fetchAlternateBrands(SupportSQLiteQuery query);

    // CRUD
    List<Long> insertAlternateBrands(List<AlternateBrandsResponse> items);
}

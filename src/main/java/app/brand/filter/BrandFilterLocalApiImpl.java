/*
 * Implements the brand lookup interface by sending each call, after a null check, to one of two
 * DAOs: the alternate-brand DAO or the brand-molecule DAO. Each method returns the DAO's Single
 * unchanged, so query timing, threading and errors are whatever the DAO gives. Ids arrive as given
 * by the caller, which may already have wrapped them in % wildcards. Only findBrandItemsByType
 * adds wildcards here, and only for types other than BRANDS.
 */
package app.brand.filter;

import io.reactivex.Single;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.dao.AlternateBrandDao;
import app.dao.BrandMoleculeDao;
import app.filter3.DrugListType;

public final class BrandFilterLocalApiImpl implements BrandFilterLocalApi {
    private final AlternateBrandDao alternateBrandsDao;
    private final BrandMoleculeDao brandInfoDao;

    /**
     * Both DAOs go through Intrinsics before being stored.
     */
    public BrandFilterLocalApiImpl(BrandMoleculeDao brandInfoDao, AlternateBrandDao alternateBrandsDao) {
        // A null argument throws at this point, so neither field is ever null afterwards.
        Intrinsics.checkNotNullParameter(brandInfoDao, "brandInfoDao");
        Intrinsics.checkNotNullParameter(alternateBrandsDao, "alternateBrandsDao");
        this.brandInfoDao = brandInfoDao;
        this.alternateBrandsDao = alternateBrandsDao;
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<String>> findAlternateBrands(String id) {
        // Every method checks its id the same way before touching a DAO, so a null id fails at
        // once instead of reaching a query.
        Intrinsics.checkNotNullParameter(id, "id");
        return this.alternateBrandsDao.findIdsByBrand(id);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<String>> searchAlternateBrands(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.alternateBrandsDao.findTitlesByBrand(id);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<String>> searchBrandNames(String moleculeId) {
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");
        return this.brandInfoDao.findIdsByMolecule(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<Object>> findAlternateBrandItems(String moleculeId) {
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");
        // The id received as moleculeId is passed to the alternate-brand DAO's dosage lookup keyed
        // by brand.
        return this.alternateBrandsDao.findDosagesByBrand(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<String>> findBrandNames(String moleculeId) {
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");
        return this.brandInfoDao.findTitlesByMolecule(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<String>> searchBrandInfoNames(String moleculeId) {
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");
        return this.brandInfoDao.findSlugsByMolecule(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<Object>> searchAlternateBrandItems(String moleculeId) {
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");
        // This works like findAlternateBrandItems but calls the formulation lookup instead of the
        // dosage lookup.
        return this.alternateBrandsDao.findFormulationsByBrand(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public Single<List<Object>> findBrandItemsByType(String moleculeId, int type) {
        Intrinsics.checkNotNullParameter(moleculeId, "moleculeId");
        // Type is matched by enum ordinal, so reordering DrugListType constants changes which
        // branch runs. BRANDS uses the exact molecule id to look up formulations.
        if (type == DrugListType.BRANDS.ordinal()) {
            return this.brandInfoDao.findFormulationsByMolecule(moleculeId);
        }
        // Every other type, including unknown ints, takes this branch. For example, molecule id
        // "abc" becomes "%abc%" before the dosage lookup.
        return this.brandInfoDao.findDosagesByMolecule("%" + moleculeId + "%");
    }
}

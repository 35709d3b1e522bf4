package app.brand.filter;

import app.rx.AsyncResult;

import java.util.List;

import runtime.ParameterChecks;

import app.dao.AlternateBrandDao;
import app.dao.BrandMoleculeDao;
import app.filter3.DrugListType;

/**
 * Maps each lookup onto one DAO query. Arguments pass through unchanged except in
 * findBrandItemsByType.
 */
public final class BrandFilterLocalApiImpl implements BrandFilterLocalApi {
    private final AlternateBrandDao alternateBrandsDao;
    private final BrandMoleculeDao brandInfoDao;

    /**
     * Both DAOs go through ParameterChecks before being stored.
     */
    public BrandFilterLocalApiImpl(BrandMoleculeDao brandInfoDao, AlternateBrandDao alternateBrandsDao) {
        ParameterChecks.checkParameter(brandInfoDao, "brandInfoDao");
        ParameterChecks.checkParameter(alternateBrandsDao, "alternateBrandsDao");
        this.brandInfoDao = brandInfoDao;
        this.alternateBrandsDao = alternateBrandsDao;
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<String>> findAlternateBrands(String id) {
        ParameterChecks.checkParameter(id, "id");
        return this.alternateBrandsDao.findIdsByBrand(id);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<String>> searchAlternateBrands(String id) {
        ParameterChecks.checkParameter(id, "id");
        // Receives the %-wrapped pattern from the repository and queries titles by brand.
        return this.alternateBrandsDao.findTitlesByBrand(id);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<String>> searchBrandNames(String moleculeId) {
        ParameterChecks.checkParameter(moleculeId, "moleculeId");
        // Receives a %-wrapped pattern and returns ids by molecule from the brand molecule DAO.
        return this.brandInfoDao.findIdsByMolecule(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<Object>> findAlternateBrandItems(String moleculeId) {
        ParameterChecks.checkParameter(moleculeId, "moleculeId");
        // Receives a %-wrapped pattern and queries alternate-brand dosages.
        return this.alternateBrandsDao.findDosagesByBrand(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<String>> findBrandNames(String moleculeId) {
        ParameterChecks.checkParameter(moleculeId, "moleculeId");
        return this.brandInfoDao.findTitlesByMolecule(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<String>> searchBrandInfoNames(String moleculeId) {
        ParameterChecks.checkParameter(moleculeId, "moleculeId");
        return this.brandInfoDao.findSlugsByMolecule(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<Object>> searchAlternateBrandItems(String moleculeId) {
        ParameterChecks.checkParameter(moleculeId, "moleculeId");
        // Receives the raw id, unwrapped, and queries alternate-brand formulations.
        return this.alternateBrandsDao.findFormulationsByBrand(moleculeId);
    }

    @Override // app.brand.filter.BrandFilterLocalApi
    public AsyncResult<List<Object>> findBrandItemsByType(String moleculeId, int type) {
        ParameterChecks.checkParameter(moleculeId, "moleculeId");
        // Only BRANDS queries formulations with the raw id. Every other type, ALTERNATE_BRANDS
        // included, falls through to the dosage query.
        if (type == DrugListType.BRANDS.ordinal()) {
            return this.brandInfoDao.findFormulationsByMolecule(moleculeId);
        }
        // The repository passes this id raw, so the wildcards are added here: "x" becomes "%x%".
        return this.brandInfoDao.findDosagesByMolecule("%" + moleculeId + "%");
    }
}

package auth;

import android.util.Log;

import app.rx.b_2;
import app.rx.f_2;
import app.rx.u_2;

import app.brand.paging.AlternateBrandSource;
import app.brand.paging.IdiBrandSource;

import brand.detail.click.BrandLocalApi;
import brand.detail.click.BrandRepositoryApi;

import cg.y_2;

import com.rentavik.idi.exceptions.EmptyListException;
import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.exceptions.NonFatalGenericException;
import com.rentavik.idi.model.PageInfo;
import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandInfo;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;

import og.l_2;
import og.q_2;

import pg.m_2;

import app.pharma.MoleculeLocalSource;
import app.pharma.MoleculeRemoteSource;

import app.support.FlowableUtils;
import app.support.PrefsHelper;
import app.support.SmallIntLists;

import v5.NetworkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Syncs molecules (type 1), brand lists (type 2) and brand details (type 3) from remote sources
 * into their local stores, and keeps one saved next-page URL per type in preferences.
 */
public final class BrandSyncRepository {
    private final NetworkUtil networkUtil;
    private final MoleculeRemoteSource pharmaRemote;
    private final MoleculeLocalSource pharmaLocal;
    private final BrandRepositoryApi brandListRemote;
    private final BrandLocalApi brandListLocal;
    private final IdiBrandSource brandDetailRepository;
    private final AlternateBrandSource brandDetailLocalApi;
    private final PrefsHelper drSharedPreference;
    private final SyncLocalSource syncLocalSource;

    public BrandSyncRepository(NetworkUtil networkUtil, MoleculeRemoteSource pharmaRemote, MoleculeLocalSource pharmaLocal, BrandRepositoryApi brandListRemote, BrandLocalApi brandListLocal, IdiBrandSource brandDetailRepository, AlternateBrandSource brandDetailLocalApi, PrefsHelper drSharedPreference, SyncLocalSource syncLocalSource) {
        pg.k_2.f(networkUtil, "networkUtil");
        pg.k_2.f(pharmaRemote, "pharmaRemote");
        pg.k_2.f(pharmaLocal, "pharmaLocal");
        pg.k_2.f(brandListRemote, "brandListRemote");
        pg.k_2.f(brandListLocal, "brandListLocal");
        pg.k_2.f(brandDetailRepository, "brandDetailRepository");
        pg.k_2.f(brandDetailLocalApi, "brandDetailLocalApi");
        pg.k_2.f(drSharedPreference, "drSharedPreference");
        pg.k_2.f(syncLocalSource, "syncLocalSource");
        this.networkUtil = networkUtil;
        this.pharmaRemote = pharmaRemote;
        this.pharmaLocal = pharmaLocal;
        this.brandListRemote = brandListRemote;
        this.brandListLocal = brandListLocal;
        this.brandDetailRepository = brandDetailRepository;
        this.brandDetailLocalApi = brandDetailLocalApi;
        this.drSharedPreference = drSharedPreference;
        this.syncLocalSource = syncLocalSource;
    }

    /**
     * Adapter for the zip in fetchTotalCount: it passes the three responses to the combiner and
     * casts the result to Integer.
     */
    private static final Integer combineCounts(q_2 function3, Object first, Object second, Object third) {
        pg.k_2.f(function3, "$tmp0");
        return (Integer) function3.t(first, second, third);
    }

    /**
     * A null BrandInfo or an empty data list gives EmptyListException("NULL_BRAND_LIST").
     * Otherwise the brands are stored and the page info is passed on.
     */
    private final f_2<PageInfo> brandInfoToPage(final BrandInfo brandInfo) {
        f_2 error;
        Collection<?> data = brandInfo != null ? brandInfo.getData() : null;
        if (data == null || data.isEmpty()) {
            error = f_2.k(new EmptyListException("NULL_BRAND_LIST"));
            pg.k_2.e(error, "{ // if data is null\n   …LIST.name))\n            }");
        } else {
            // Formulation and combination text is set on the brand objects before insertAll is
            // handed the same list, so the stored rows can carry both values.
            try {
                setFormulations(false, null, brandInfo.getData());
                setCombinationStrings(false, null, brandInfo.getData());
                prepareBrands(brandInfo.getData());
            } catch (Exception e) {
                Log.d("BRAND_LIST", e.toString());
            }
            // When the response has no page info, a default PageInfo is used, so callers get a
            // value rather than null.
            f_2 andThen = b_2.j(() -> fetchBrandListData(this, brandInfo))
                    .c(f_2.x(brandInfo.getPageInfo() != null ? brandInfo.getPageInfo() : new PageInfo(null, null, null, 7, null)));
            pg.k_2.e(andThen, "{ // if data exists\n    …ageInfo()))\n            }");
            return andThen;
        }
        return error;
    }

    private static final Object fetchBrandListData(BrandSyncRepository brandSyncRepository, BrandInfo brandInfo) {
        pg.k_2.f(brandSyncRepository, "this$0");
        pg.k_2.f(brandInfo, "$brandInfo");
        return brandSyncRepository.brandListLocal.insertAll(brandInfo.getData());
    }

    /**
     * Unlike the brand and molecule paths, this does not check brandDetailInfo for null before
     * reading getData().
     */
    private final f_2<PageInfo> brandDetailToPage(final BrandDetailInfo brandDetailInfo) {
        f_2 error;
        Collection<?> data = brandDetailInfo.getData();
        if (data == null || data.isEmpty()) {
            error = f_2.k(new EmptyListException("NULL_DOSAGE_LIST"));
            pg.k_2.e(error, "{ // if data is null\n   …LIST.name))\n            }");
        } else {
            f_2 andThen = b_2.j(() -> fetchBrandDetailData(this, brandDetailInfo))
                    .c(f_2.x(brandDetailInfo.getPageInfo() != null ? brandDetailInfo.getPageInfo() : new PageInfo(null, null, null, 7, null)));
            pg.k_2.e(andThen, "{ // if data exists\n    …ageInfo()))\n            }");
            return andThen;
        }
        return error;
    }

    private static final Object fetchBrandDetailData(BrandSyncRepository brandSyncRepository, BrandDetailInfo brandDetailInfo) {
        pg.k_2.f(brandSyncRepository, "this$0");
        pg.k_2.f(brandDetailInfo, "$brandInfo");
        return brandSyncRepository.brandDetailLocalApi.insertBrandDetails(brandDetailInfo.getData());
    }

    /**
     * A null response or empty data gives EmptyListException("NULL_MOLECULE_INFO"). The page info
     * is read from getPage_info(), not getPageInfo().
     */
    private final f_2<PageInfo> moleculeInfoToPage(final MoleculeInfoRawResponse moleculeInfoRawResponse) {
        f_2 error;
        Collection<?> data = moleculeInfoRawResponse != null ? moleculeInfoRawResponse.getData() : null;
        if (data == null || data.isEmpty()) {
            error = f_2.k(new EmptyListException("NULL_MOLECULE_INFO"));
            pg.k_2.e(error, "{ // if data is null\n   …INFO.name))\n            }");
        } else {
            f_2 andThen = b_2.j(() -> fetchMoleculeData(this, moleculeInfoRawResponse))
                    .c(f_2.x(moleculeInfoRawResponse.getPage_info() != null ? moleculeInfoRawResponse.getPage_info() : new PageInfo(null, null, null, 7, null)));
            pg.k_2.e(andThen, "{ // if data exists\n    …ageInfo()))\n            }");
            return andThen;
        }
        return error;
    }

    private static final Object fetchMoleculeData(BrandSyncRepository brandSyncRepository, MoleculeInfoRawResponse moleculeInfoRawResponse) {
        pg.k_2.f(brandSyncRepository, "this$0");
        pg.k_2.f(moleculeInfoRawResponse, "$moleculeInfoRawResponse");
        return brandSyncRepository.pharmaLocal.insertAll(moleculeInfoRawResponse.getData());
    }

    /**
     * Casts the mapper's result for the molecule path. The same applies to the two methods below
     * for the brand list and brand detail paths.
     */
    private static final hl.a_2 mapMoleculeInfo$lambda$2(l_2 function1, Object value) {
        pg.k_2.f(function1, "$tmp0");
        return (hl.a_2) function1.w(value);
    }

    private static final hl.a_2 mapBrandList$lambda$4(l_2 function1, Object value) {
        pg.k_2.f(function1, "$tmp0");
        return (hl.a_2) function1.w(value);
    }

    private static final hl.a_2 mapBrandDetail$lambda$6(l_2 function1, Object value) {
        pg.k_2.f(function1, "$tmp0");
        return (hl.a_2) function1.w(value);
    }

    /**
     * These static accessors let the local reader and mapper classes in this file reach private
     * state.
     */
    public static final AlternateBrandSource access$getBrandDetailLocalApi$p(BrandSyncRepository brandSyncRepository) {
        return brandSyncRepository.brandDetailLocalApi;
    }

    public static final BrandLocalApi access$getBrandListLocal$p(BrandSyncRepository brandSyncRepository) {
        return brandSyncRepository.brandListLocal;
    }

    public static final MoleculeLocalSource access$getPharmaLocal$p(BrandSyncRepository brandSyncRepository) {
        return brandSyncRepository.pharmaLocal;
    }

    public static final f_2 access$brandInfoPage(BrandSyncRepository brandSyncRepository, BrandInfo brandInfo) {
        return brandSyncRepository.brandInfoToPage(brandInfo);
    }

    public static final f_2 access$brandDetailPage(BrandSyncRepository brandSyncRepository, BrandDetailInfo brandDetailInfo) {
        return brandSyncRepository.brandDetailToPage(brandDetailInfo);
    }

    public static final f_2 access$moleculeInfoPage(BrandSyncRepository brandSyncRepository, MoleculeInfoRawResponse moleculeInfoRawResponse) {
        return brandSyncRepository.moleculeInfoToPage(moleculeInfoRawResponse);
    }

    /**
     * Alternates are built from the same brand list. Their formulation and combination text is set
     * before insertAlternateBrands is called.
     */
    private final void prepareBrands(List<BrandMoleculeResponse> list) throws EmptyListException {
        List<AlternateBrandsResponse> alternateBrands = toAlternateBrands(list);
        setFormulations(true, alternateBrands, null);
        setCombinationStrings(true, alternateBrands, null);
        AlternateBrandSource alternateBrandSource = this.brandDetailLocalApi;
        alternateBrandSource.insertAlternateBrands(alternateBrands);
    }

    // Joins the names of all ingredients other than the main one into a comma-separated string
    private final void setCombinationStrings(boolean forAlternates, List<AlternateBrandsResponse> alternateBrands, List<BrandMoleculeResponse> brands) throws EmptyListException {
        y_2 unit = null;
        if (forAlternates) {
            if (alternateBrands != null) {
                for (AlternateBrandsResponse alternateBrandsResponse : alternateBrands) {
                    Map<String, String> ingredients = alternateBrandsResponse.getIngredients();
                    pg.k_2.c(ingredients);
                    Iterator<Map.Entry<String, String>> it = ingredients.entrySet().iterator();
                    String combination = "";
                    while (it.hasNext()) {
                        Map.Entry<String, String> next = it.next();
                        String key = next.getKey();
                        String value = next.getValue();
                        if (!pg.k_2.a(alternateBrandsResponse.getIngredient(), key)) {
                            combination = combination + value + ",";
                        }
                    }
                    // Alternates always get a combination string, even when getIngredient() is
                    // null.
                    alternateBrandsResponse.setCombinationString(jj.k_2.D0(combination, 1));
                }
                unit = y_2.a;
            }
            if (unit == null) {
                throw new EmptyListException();
            }
            return;
        }
        if (brands != null) {
            for (BrandMoleculeResponse brandMoleculeResponse : brands) {
                Map<String, String> ingredients2 = brandMoleculeResponse.getIngredients();
                pg.k_2.c(ingredients2);
                Iterator<Map.Entry<String, String>> it2 = ingredients2.entrySet().iterator();
                String combination2 = "";
                while (it2.hasNext()) {
                    Map.Entry<String, String> next2 = it2.next();
                    String key2 = next2.getKey();
                    String value2 = next2.getValue();
                    if (!pg.k_2.a(brandMoleculeResponse.getIngredient(), key2)) {
                        combination2 = combination2 + value2 + ",";
                    }
                }
                // Brands with no main ingredient keep their existing combination string.
                if (brandMoleculeResponse.getIngredient() != null) {
                    brandMoleculeResponse.setCombinationString(jj.k_2.D0(combination2, 1));
                }
            }
            unit = y_2.a;
        }
        if (unit == null) {
            throw new EmptyListException();
        }
    }

    /**
     * " + " is the separator for the dosage types. A null list does nothing here, whereas
     * setCombinationStrings throws.
     */
    private final void setFormulations(boolean forAlternates, List<AlternateBrandsResponse> alternateBrands, List<BrandMoleculeResponse> brands) {
        if (forAlternates) {
            if (alternateBrands != null) {
                for (AlternateBrandsResponse alternateBrandsResponse : alternateBrands) {
                    alternateBrandsResponse.setFormulations(dg.t_2.c0(alternateBrandsResponse.getDosageTypes(), " + ", null, null, 0, null, null, 62, null));
                }
                return;
            }
            return;
        }
        if (brands != null) {
            for (BrandMoleculeResponse brandMoleculeResponse : brands) {
                brandMoleculeResponse.setFormulations(dg.t_2.c0(brandMoleculeResponse.getDosageTypes(), " + ", null, null, 0, null, null, 62, null));
            }
        }
    }

    /**
     * Clears all three local stores, then overwrites the stored next URL of every type in
     * SmallIntLists with null. Of the three delete results, only the first is kept.
     */
    public void triggerSync() {
        f_2 pharmaCleared = this.pharmaLocal.deleteAll();
        f_2 brandListCleared = this.brandListLocal.deleteAll();
        f_2 brandDetailCleared = this.brandDetailLocalApi.deleteAll();
        q_2 firstIntSelector = new FirstIntSelector();
        f_2.W(pharmaCleared, brandListCleared, brandDetailCleared, (first, second, third) -> combineSyncCounts(firstIntSelector, first, second, third)).S(zf.a_2.c()).L();
        Iterator<Integer> it = SmallIntLists.INSTANCE.getTypes().iterator();
        while (it.hasNext()) {
            saveNextUrl(((Number) it.next()).intValue(), null);
        }
    }

    private static final Integer combineSyncCounts(q_2 function3, Object first, Object second, Object third) {
        pg.k_2.f(function3, "$tmp0");
        return (Integer) function3.t(first, second, third);
    }

    /**
     * Copies the listed brand fields into a new AlternateBrandsResponse. The remaining constructor
     * slots stay null. An empty input gives an empty list.
     */
    private final List<AlternateBrandsResponse> toAlternateBrands(List<BrandMoleculeResponse> list) {
        ArrayList<AlternateBrandsResponse> arrayList = new ArrayList<>();
        for (BrandMoleculeResponse brandMoleculeResponse : list) {
            pg.k_2.c(brandMoleculeResponse.getIngredient());
            arrayList.add(new AlternateBrandsResponse(brandMoleculeResponse.getId(), brandMoleculeResponse.getBestPrice(), brandMoleculeResponse.getDosageTypes(), brandMoleculeResponse.getIngredient(), brandMoleculeResponse.getIngredientList(), brandMoleculeResponse.getIngredients(), brandMoleculeResponse.getManufacturer(), brandMoleculeResponse.getPharmaType(), brandMoleculeResponse.getMostPopular(), null, brandMoleculeResponse.getTitle(), null, null, 6144, null));
        }
        return arrayList;
    }

    /**
     * The key is "last_sync_next_url_" plus the type, so type 2 uses "last_sync_next_url_2".
     * getSavedNextUrl must use the same prefix.
     */
    public void saveNextUrl(int type, String url) {
        this.drSharedPreference.putStringCommit("last_sync_next_url_" + type, url);
    }

    /**
     * Returns null when nothing has been saved for this type.
     */
    public String getSavedNextUrl(int type) {
        return this.drSharedPreference.getString("last_sync_next_url_" + type, null);
    }

    /**
     * The count is read from the local molecule store when toFlowable runs the reader.
     */
    public f_2<Integer> countPharma() {
        final class PharmaCountReader extends m_2<Integer> implements og.a_2<Integer> {
            PharmaCountReader() {
                super(0);
            }

            @Override
            public final Integer l() {
                return BrandSyncRepository.access$getPharmaLocal$p(BrandSyncRepository.this).count();
            }
        }
        return FlowableUtils.INSTANCE.toFlowable(new PharmaCountReader());
    }

    public f_2<Integer> countBrandList() {
        final class BrandListCountReader extends m_2<Integer> implements og.a_2<Integer> {
            BrandListCountReader() {
                super(0);
            }

            @Override
            public final Integer l() {
                return BrandSyncRepository.access$getBrandListLocal$p(BrandSyncRepository.this).count();
            }
        }
        return FlowableUtils.INSTANCE.toFlowable(new BrandListCountReader());
    }

    /**
     * Counts brand dosages through getBrandDosageCount, not a plain row count.
     */
    public f_2<Integer> countBrandDetails() {
        final class BrandDetailCountReader extends m_2<Integer> implements og.a_2<Integer> {
            BrandDetailCountReader() {
                super(0);
            }

            @Override
            public final Integer l() {
                return BrandSyncRepository.access$getBrandDetailLocalApi$p(BrandSyncRepository.this).getBrandDosageCount();
            }
        }
        return FlowableUtils.INSTANCE.toFlowable(new BrandDetailCountReader());
    }

    /**
     * The connectivity check comes first, so no request is built while offline. Any type other
     * than 1, 2 or 3 gives NonFatalGenericException.
     */
    public f_2<PageInfo> syncData(int type, String url) {
        f_2 flowable;
        if (this.networkUtil.isConnected()) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        flowable = f_2.k(new NonFatalGenericException("Type not available in SyncConfig"));
                    } else {
                        // Brand details and brand lists are requested in pages of 500. The
                        // molecule request takes only the URL.
                        f_2 brandDetails = this.brandDetailRepository.getBrandDetail(url, 500).t();
                        final class BrandDetailPageMapper extends m_2<hl.a_2<? extends PageInfo>>
                                implements l_2<BrandDetailInfo, hl.a_2<? extends PageInfo>> {
                            BrandDetailPageMapper() {
                                super(1);
                            }

                            @Override
                            public final hl.a_2<? extends PageInfo> w(BrandDetailInfo brandDetailInfo) {
                                pg.k_2.f(brandDetailInfo, "fileResponse");
                                return BrandSyncRepository.access$brandDetailPage(BrandSyncRepository.this, brandDetailInfo);
                            }
                        }
                        l_2 brandDetailMapper = new BrandDetailPageMapper();
                        flowable = brandDetails.o(value -> mapBrandDetail$lambda$6(brandDetailMapper, value));
                    }
                } else {
                    f_2 brandList = this.brandListRemote.getBrands(url, 500).t();
                    final class BrandListPageMapper extends m_2<hl.a_2<? extends PageInfo>>
                            implements l_2<BrandInfo, hl.a_2<? extends PageInfo>> {
                        BrandListPageMapper() {
                            super(1);
                        }

                        @Override
                        public final hl.a_2<? extends PageInfo> w(BrandInfo brandInfo) {
                            pg.k_2.f(brandInfo, "fileResponse");
                            return BrandSyncRepository.access$brandInfoPage(BrandSyncRepository.this, brandInfo);
                        }
                    }
                    l_2 brandListMapper = new BrandListPageMapper();
                    flowable = brandList.o(value -> mapBrandList$lambda$4(brandListMapper, value));
                }
            } else {
                f_2 rawMolecule = this.pharmaRemote.getRawMolecule(url);
                final class MoleculePageMapper extends m_2<hl.a_2<? extends PageInfo>>
                        implements l_2<MoleculeInfoRawResponse, hl.a_2<? extends PageInfo>> {
                    MoleculePageMapper() {
                        super(1);
                    }

                    @Override
                    public final hl.a_2<? extends PageInfo> w(MoleculeInfoRawResponse moleculeInfoRawResponse) {
                        pg.k_2.f(moleculeInfoRawResponse, "fileResponse");
                        return BrandSyncRepository.access$moleculeInfoPage(BrandSyncRepository.this, moleculeInfoRawResponse);
                    }
                }
                l_2 moleculeMapper = new MoleculePageMapper();
                flowable = rawMolecule.o(value -> mapMoleculeInfo$lambda$2(moleculeMapper, value));
            }
            pg.k_2.e(flowable, "override fun syncDataTab…ET.name))\n        }\n    }");
            return flowable;
        }
        // Offline calls give NoInternetException("NO_INTERNET") instead.
        f_2<PageInfo> error = f_2.k(new NoInternetException("NO_INTERNET"));
        pg.k_2.e(error, "error(NoInternetExceptio\u2026orType.NO_INTERNET.name))");
        return error;
    }

    /**
     * Delegates to SyncLocalSource.observeCount, which in SyncLocalSourceImpl clears preferences
     * before handing on 0.
     */
    public final u_2<Integer> observeSyncCount() {
        return this.syncLocalSource.observeCount();
    }

    /**
     * Only the totals of the three responses are used, so the two paged requests ask for a page
     * size of 1. The molecule, brand and detail URLs are the triple's d(), e() and f(), in that
     * order.
     */
    public final f_2<Integer> fetchTotalCount(cg.t_2<String, String, String> nextUrls) {
        pg.k_2.f(nextUrls, "nextUrls");
        if (this.networkUtil.isConnected()) {
            f_2 rawMolecule = this.pharmaRemote.getRawMolecule(nextUrls.d());
            f_2 brandList = this.brandListRemote.getBrands(nextUrls.e(), 1).t();
            f_2 brandDetails = this.brandDetailRepository.getBrandDetail(nextUrls.f(), 1).t();
            q_2 totalCountCombiner = new TotalCountCombiner();
            f_2 zip = f_2.W(rawMolecule, brandList, brandDetails, (first, second, third) -> combineCounts(totalCountCombiner, first, second, third));
            pg.k_2.e(zip, "zip(pharmaRemote.getMole…     }\n                })");
            return zip;
        }
        f_2<Integer> error = f_2.k(new NoInternetException("NO_INTERNET"));
        pg.k_2.e(error, "error(NoInternetExceptio\u2026orType.NO_INTERNET.name))");
        return error;
    }
}

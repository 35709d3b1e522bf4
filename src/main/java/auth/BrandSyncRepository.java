/*
 * Syncs three kinds of reference data (molecules, brand lists and brand details) from remote
 * sources into local stores one page at a time, and reports counts and totals around that sync.
 * syncData picks a remote source by type. Each response then goes through a page mapper that
 * stores its data and emits the response's PageInfo, or fails with EmptyListException when the
 * page has no data. Brand list pages are first given formulation and combination strings and
 * copied into alternate-brand records before the insert. Next-page URLs are kept in preferences
 * per type; clearOfflineData wipes the three local stores and those URLs, and fetchTotalCount and
 * the count methods read remote and local totals.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import app.brand.paging.AlternateBrandSource;
import app.brand.paging.IdiBrandSource;

import brand.detail.click.BrandLocalApi;
import brand.detail.click.BrandRepositoryApi;

import kotlin.Unit;

import com.rentavik.idi.exceptions.EmptyListException;
import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.exceptions.NonFatalGenericException;
import com.rentavik.idi.model.PageInfo;
import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailInfo;
import com.rentavik.idi.model.brand.BrandInfo;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import app.pharma.MoleculeLocalSource;
import app.pharma.MoleculeRemoteSource;

import app.support.FlowableUtils;
import app.support.PrefsHelper;
import app.support.SmallIntLists;

import util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every field is final and set once in the constructor; sync progress lives only in the
 * preferences written by saveNextUrl.
 */
public final class BrandSyncRepository {
    private final NetworkUtil networkUtil;
    private final MoleculeRemoteSource pharmaRemote;
    private final MoleculeLocalSource pharmaLocal;
    private final BrandRepositoryApi brandListRemote;
    private final BrandLocalApi brandListLocal;
    /**
     * Remote source for brand-detail pages, queried by syncData for type 3 and by fetchTotalCount.
     */
    private final IdiBrandSource brandDetailRepository;
    /**
     * Local store that receives both brand details and the alternate-brand copies made in
     * prepareBrands, and is wiped by clearOfflineData.
     */
    private final AlternateBrandSource brandDetailLocalApi;
    /**
     * Holds the per-type next-page URLs under the keys built in saveNextUrl.
     */
    private final PrefsHelper drSharedPreference;
    private final SyncLocalSource syncLocalSource;

    /**
     * Each argument is checked with checkNotNullParameter, so a null dependency fails here with an
     * exception naming the parameter rather than later inside a stream.
     */
    public BrandSyncRepository(NetworkUtil networkUtil, MoleculeRemoteSource pharmaRemote, MoleculeLocalSource pharmaLocal, BrandRepositoryApi brandListRemote, BrandLocalApi brandListLocal, IdiBrandSource brandDetailRepository, AlternateBrandSource brandDetailLocalApi, PrefsHelper drSharedPreference, SyncLocalSource syncLocalSource) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkUtil, "networkUtil");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pharmaRemote, "pharmaRemote");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pharmaLocal, "pharmaLocal");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandListRemote, "brandListRemote");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandListLocal, "brandListLocal");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandDetailRepository, "brandDetailRepository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandDetailLocalApi, "brandDetailLocalApi");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drSharedPreference, "drSharedPreference");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncLocalSource, "syncLocalSource");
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
     * Adapter for the zip in fetchTotalCount: it passes the three zipped items to the combiner and
     * casts its result to Integer.
     */
    private static final Integer combineCounts(Function3 function3, Object first, Object second, Object third) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function3, "$tmp0");
        return (Integer) function3.invoke(first, second, third);
    }

    /**
     * Page mapper for brand lists, called once per response inside the flatMap that syncData
     * builds for type 2.
     */
    private final Flowable<PageInfo> brandInfoToPage(final BrandInfo brandInfo) {
        Flowable error;
        Collection<?> data = brandInfo != null ? brandInfo.getData() : null;
        // A null response, or a null or empty data list, ends the page with EmptyListException
        // instead of inserting nothing, so the caller's stream errors.
        if (data == null || data.isEmpty()) {
            error = Flowable.error(new EmptyListException("NULL_BRAND_LIST"));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "{ // if data is null\n   …LIST.name))\n            }");
        } else {
            // Enrichment runs eagerly when the mapper is called, before the insert below is
            // subscribed, and changes the brand objects in place, so the inserted list carries the
            // formulation and combination strings.
            try {
                setFormulations(false, null, brandInfo.getData());
                setCombinationStrings(false, null, brandInfo.getData());
                prepareBrands(brandInfo.getData());
            } catch (Exception e) {
                Log.d("BRAND_LIST", e.toString());
            }
            // fromAction defers the insert until subscription, and andThen emits the PageInfo only
            // after the insert completes, falling back to an empty PageInfo when the response has
            // none, so downstream never receives null.
            Flowable andThen = Completable.fromAction(() -> fetchBrandListData(this, brandInfo))
                    .andThen(Flowable.just(brandInfo.getPageInfo() != null ? brandInfo.getPageInfo() : new PageInfo()));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(andThen, "{ // if data exists\n    …ageInfo()))\n            }");
            return andThen;
        }
        return error;
    }

    /**
     * Insert action for brandInfoToPage; Completable.fromAction ignores its return value.
     */
    private static final Object fetchBrandListData(BrandSyncRepository brandSyncRepository, BrandInfo brandInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandSyncRepository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandInfo, "$brandInfo");
        return brandSyncRepository.brandListLocal.insertMolecules(brandInfo.getData());
    }

    /**
     * Page mapper for brand-detail responses from syncData type 3; unlike the brand-list mapper it
     * does no enrichment and only stores the data before emitting the page info.
     */
    private final Flowable<PageInfo> brandDetailToPage(final BrandDetailInfo brandDetailInfo) {
        Flowable error;
        Collection<?> data = brandDetailInfo.getData();
        // Null or empty data gives EmptyListException with the message NULL_DOSAGE_LIST.
        if (data == null || data.isEmpty()) {
            error = Flowable.error(new EmptyListException("NULL_DOSAGE_LIST"));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "{ // if data is null\n   …LIST.name))\n            }");
        } else {
            Flowable andThen = Completable.fromAction(() -> fetchBrandDetailData(this, brandDetailInfo))
                    .andThen(Flowable.just(brandDetailInfo.getPageInfo() != null ? brandDetailInfo.getPageInfo() : new PageInfo()));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(andThen, "{ // if data exists\n    …ageInfo()))\n            }");
            return andThen;
        }
        return error;
    }

    private static final Object fetchBrandDetailData(BrandSyncRepository brandSyncRepository, BrandDetailInfo brandDetailInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandSyncRepository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandDetailInfo, "$brandInfo");
        return brandSyncRepository.brandDetailLocalApi.insertBrandDetails(brandDetailInfo.getData());
    }

    /**
     * Page mapper for raw molecule responses from syncData type 1; it stores the data through
     * pharmaLocal and reads the page info from getPage_info.
     */
    private final Flowable<PageInfo> moleculeInfoToPage(final MoleculeInfoRawResponse moleculeInfoRawResponse) {
        Flowable error;
        Collection<?> data = moleculeInfoRawResponse != null ? moleculeInfoRawResponse.getData() : null;
        if (data == null || data.isEmpty()) {
            error = Flowable.error(new EmptyListException("NULL_MOLECULE_INFO"));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "{ // if data is null\n   …INFO.name))\n            }");
        } else {
            Flowable andThen = Completable.fromAction(() -> fetchMoleculeData(this, moleculeInfoRawResponse))
                    .andThen(Flowable.just(moleculeInfoRawResponse.getPage_info() != null ? moleculeInfoRawResponse.getPage_info() : new PageInfo()));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(andThen, "{ // if data exists\n    …ageInfo()))\n            }");
            return andThen;
        }
        return error;
    }

    private static final Object fetchMoleculeData(BrandSyncRepository brandSyncRepository, MoleculeInfoRawResponse moleculeInfoRawResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandSyncRepository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moleculeInfoRawResponse, "$moleculeInfoRawResponse");
        return brandSyncRepository.pharmaLocal.insertAll(moleculeInfoRawResponse.getData());
    }

    /**
     * Adapters that let flatMap call the Function1 mappers defined in syncData, casting each
     * result to Publisher.
     */
    private static final org.reactivestreams.Publisher mapMoleculeInfo$lambda$2(Function1 function1, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (org.reactivestreams.Publisher) function1.invoke(value);
    }

    private static final org.reactivestreams.Publisher mapBrandList$lambda$4(Function1 function1, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (org.reactivestreams.Publisher) function1.invoke(value);
    }

    private static final org.reactivestreams.Publisher mapBrandDetail$lambda$6(Function1 function1, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (org.reactivestreams.Publisher) function1.invoke(value);
    }

    /**
     * Static accessors used by the local count reader classes to reach the private local sources.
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

    /**
     * Static bridges from the local page mapper classes in syncData to the private page conversion
     * methods.
     */
    public static final Flowable access$brandInfoPage(BrandSyncRepository brandSyncRepository, BrandInfo brandInfo) {
        return brandSyncRepository.brandInfoToPage(brandInfo);
    }

    public static final Flowable access$brandDetailPage(BrandSyncRepository brandSyncRepository, BrandDetailInfo brandDetailInfo) {
        return brandSyncRepository.brandDetailToPage(brandDetailInfo);
    }

    public static final Flowable access$moleculeInfoPage(BrandSyncRepository brandSyncRepository, MoleculeInfoRawResponse moleculeInfoRawResponse) {
        return brandSyncRepository.moleculeInfoToPage(moleculeInfoRawResponse);
    }

    /**
     * Copies each brand into an AlternateBrandsResponse, fills in its formulation and combination
     * strings by the same rules used for the brands, and inserts the copies into the brand-detail
     * local store; any exception propagates to the catch in brandInfoToPage.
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
        // unit flags that the list for the chosen mode was non-null: it stays null only when that
        // list is null, which raises EmptyListException, while an empty list sets it and returns
        // normally.
        Unit unit = null;
        if (forAlternates) {
            if (alternateBrands != null) {
                for (AlternateBrandsResponse alternateBrandsResponse : alternateBrands) {
                    Map<String, String> ingredients = alternateBrandsResponse.getIngredients();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(ingredients);
                    Iterator<Map.Entry<String, String>> it = ingredients.entrySet().iterator();
                    // Values whose key differs from the main ingredient are appended with a
                    // trailing comma, in the map's iteration order; for example, main ingredient A
                    // with {A=Para, B=Caff, C=Phen} builds "Caff,Phen,".
                    String combination = "";
                    while (it.hasNext()) {
                        Map.Entry<String, String> next = it.next();
                        String key = next.getKey();
                        String value = next.getValue();
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(alternateBrandsResponse.getIngredient(), key)) {
                            combination = combination + value + ",";
                        }
                    }
                    // dropLast removes only the trailing comma, turning "Caff,Phen," into
                    // "Caff,Phen"; a product whose map holds only its main ingredient gets an
                    // empty string.
                    alternateBrandsResponse.setCombinationString(kotlin.text.StringsKt.dropLast(combination, 1));
                }
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                throw new EmptyListException();
            }
            return;
        }
        // Brand mode, used by brandInfoToPage on the raw response list.
        if (brands != null) {
            for (BrandMoleculeResponse brandMoleculeResponse : brands) {
                Map<String, String> ingredients2 = brandMoleculeResponse.getIngredients();
                kotlin.jvm.internal.Intrinsics.checkNotNull(ingredients2);
                Iterator<Map.Entry<String, String>> it2 = ingredients2.entrySet().iterator();
                String combination2 = "";
                while (it2.hasNext()) {
                    Map.Entry<String, String> next2 = it2.next();
                    String key2 = next2.getKey();
                    String value2 = next2.getValue();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(brandMoleculeResponse.getIngredient(), key2)) {
                        combination2 = combination2 + value2 + ",";
                    }
                }
                // Brands without a main ingredient get no combination string, although
                // checkNotNull still requires their ingredients map and it is still iterated.
                if (brandMoleculeResponse.getIngredient() != null) {
                    brandMoleculeResponse.setCombinationString(kotlin.text.StringsKt.dropLast(combination2, 1));
                }
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            throw new EmptyListException();
        }
    }

    /**
     * Unlike setCombinationStrings, a null list in either mode is skipped silently instead of
     * raising EmptyListException.
     */
    private final void setFormulations(boolean forAlternates, List<AlternateBrandsResponse> alternateBrands, List<BrandMoleculeResponse> brands) {
        if (forAlternates) {
            if (alternateBrands != null) {
                for (AlternateBrandsResponse alternateBrandsResponse : alternateBrands) {
                    // joinToString with separator " + ", no prefix or postfix and limit -1 joins
                    // every dosage type, so [Tablet, Syrup] becomes "Tablet + Syrup"; the "..."
                    // truncation text is never used because -1 means no limit.
                    alternateBrandsResponse.setFormulations(kotlin.collections.CollectionsKt.joinToString(alternateBrandsResponse.getDosageTypes(), " + ", "", "", -1, "...", null));
                }
                return;
            }
            return;
        }
        if (brands != null) {
            for (BrandMoleculeResponse brandMoleculeResponse : brands) {
                brandMoleculeResponse.setFormulations(kotlin.collections.CollectionsKt.joinToString(brandMoleculeResponse.getDosageTypes(), " + ", "", "", -1, "...", null));
            }
        }
    }

    /**
     * Wipes the three local stores and stores null as the next-page URL for each type listed in
     * SmallIntLists.threeIntList.
     */
    public void clearOfflineData() {
        Flowable pharmaCleared = this.pharmaLocal.deleteAll();
        Flowable brandListCleared = this.brandListLocal.deleteAll();
        Flowable brandDetailCleared = this.brandDetailLocalApi.deleteAll();
        Function3 firstIntSelector = new FirstIntSelector();
        // The deletes are zipped only so that one subscription on the io scheduler runs all three;
        // FirstIntSelector keeps the first count and the result is dropped. The subscription is
        // not awaited, so the method can return while deletes are still running.
        Flowable.zip(pharmaCleared, brandListCleared, brandDetailCleared, (first, second, third) -> combineSyncCounts(firstIntSelector, first, second, third)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        // The URL reset runs at once on the calling thread, whether or not the deletes have
        // finished.
        Iterator<Integer> it = SmallIntLists.threeIntList.getValues().iterator();
        while (it.hasNext()) {
            saveNextUrl(((Number) it.next()).intValue(), null);
        }
    }

    /**
     * Same Integer-casting adapter as combineCounts, used by the zip in clearOfflineData.
     */
    private static final Integer combineSyncCounts(Function3 function3, Object first, Object second, Object third) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function3, "$tmp0");
        return (Integer) function3.invoke(first, second, third);
    }

    /**
     * Builds a new list with one AlternateBrandsResponse per brand, in the same order, with three
     * constructor arguments passed as null.
     */
    private final List<AlternateBrandsResponse> toAlternateBrands(List<BrandMoleculeResponse> list) {
        ArrayList<AlternateBrandsResponse> arrayList = new ArrayList<>();
        for (BrandMoleculeResponse brandMoleculeResponse : list) {
            // A brand with a null main ingredient throws here and aborts the whole conversion, so
            // no alternate brands from that page are inserted.
            kotlin.jvm.internal.Intrinsics.checkNotNull(brandMoleculeResponse.getIngredient());
            arrayList.add(new AlternateBrandsResponse(brandMoleculeResponse.getId(), brandMoleculeResponse.getBestPrice(), brandMoleculeResponse.getDosageTypes(), brandMoleculeResponse.getIngredient(), brandMoleculeResponse.getIngredientList(), brandMoleculeResponse.getIngredients(), brandMoleculeResponse.getManufacturer(), brandMoleculeResponse.getPharmaType(), brandMoleculeResponse.getMostPopular(), null, brandMoleculeResponse.getTitle(), null, null));
        }
        return arrayList;
    }

    /**
     * Keys are per type: type 2, for example, uses last_sync_next_url_2. Passing null is how
     * clearOfflineData resets a type.
     */
    public void saveNextUrl(int type, String url) {
        this.drSharedPreference.putStringCommit("last_sync_next_url_" + type, url);
    }

    /**
     * null is passed as the default, returned when no URL has been saved for the type.
     */
    public String getSavedNextUrl(int type) {
        return this.drSharedPreference.getString("last_sync_next_url_" + type, null);
    }

    /**
     * Each count method wraps a local count query in a Function0 and hands it to
     * FlowableUtils.toFlowable.
     */
    public Flowable<Integer> countPharma() {
        final class PharmaCountReader extends Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
            PharmaCountReader() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return BrandSyncRepository.access$getPharmaLocal$p(BrandSyncRepository.this).count();
            }
        }
        return FlowableUtils.INSTANCE.toFlowable(new PharmaCountReader());
    }

    public Flowable<Integer> countBrandList() {
        final class BrandListCountReader extends Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
            BrandListCountReader() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return BrandSyncRepository.access$getBrandListLocal$p(BrandSyncRepository.this).getTotalCount();
            }
        }
        return FlowableUtils.INSTANCE.toFlowable(new BrandListCountReader());
    }

    public Flowable<Integer> countBrandDetails() {
        final class BrandDetailCountReader extends Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
            BrandDetailCountReader() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return BrandSyncRepository.access$getBrandDetailLocalApi$p(BrandSyncRepository.this).getBrandDosageCount();
            }
        }
        return FlowableUtils.INSTANCE.toFlowable(new BrandDetailCountReader());
    }

    /**
     * Fetches one page for the given type from url and stores it, emitting that page's PageInfo.
     * Type 1 is molecules, 2 brand lists and 3 brand details; brand requests use a page size of
     * 500, while the molecule request takes only the URL.
     */
    public Flowable<PageInfo> syncData(int type, String url) {
        Flowable flowable;
        // Connectivity is checked when syncData is called, not when the stream is subscribed; when
        // offline it returns NoInternetException without building a request.
        if (this.networkUtil.isConnected()) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        // Any other type fails through the returned Flowable with
                        // NonFatalGenericException rather than by throwing.
                        flowable = Flowable.error(new NonFatalGenericException("Type not available in SyncConfig"));
                    } else {
                        Flowable brandDetails = this.brandDetailRepository.getBrandDetail(url, 500).toFlowable();
                        final class BrandDetailPageMapper extends Lambda<org.reactivestreams.Publisher<? extends PageInfo>>
                                implements Function1<BrandDetailInfo, org.reactivestreams.Publisher<? extends PageInfo>> {
                            BrandDetailPageMapper() {
                                super(1);
                            }

                            @Override
                            public final org.reactivestreams.Publisher<? extends PageInfo> invoke(BrandDetailInfo brandDetailInfo) {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandDetailInfo, "fileResponse");
                                return BrandSyncRepository.access$brandDetailPage(BrandSyncRepository.this, brandDetailInfo);
                            }
                        }
                        Function1 brandDetailMapper = new BrandDetailPageMapper();
                        // flatMap turns each response into the mapper's insert-then-emit stream,
                        // so a PageInfo is emitted only after its page has been stored.
                        flowable = brandDetails.flatMap(value -> mapBrandDetail$lambda$6(brandDetailMapper, value));
                    }
                } else {
                    Flowable brandList = this.brandListRemote.getBrandInfo(url, 500).toFlowable();
                    final class BrandListPageMapper extends Lambda<org.reactivestreams.Publisher<? extends PageInfo>>
                            implements Function1<BrandInfo, org.reactivestreams.Publisher<? extends PageInfo>> {
                        BrandListPageMapper() {
                            super(1);
                        }

                        @Override
                        public final org.reactivestreams.Publisher<? extends PageInfo> invoke(BrandInfo brandInfo) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandInfo, "fileResponse");
                            return BrandSyncRepository.access$brandInfoPage(BrandSyncRepository.this, brandInfo);
                        }
                    }
                    Function1 brandListMapper = new BrandListPageMapper();
                    flowable = brandList.flatMap(value -> mapBrandList$lambda$4(brandListMapper, value));
                }
            } else {
                // The molecule source already returns a Flowable, unlike the brand sources, whose
                // results go through toFlowable.
                Flowable rawMolecule = this.pharmaRemote.getRawMolecule(url);
                final class MoleculePageMapper extends Lambda<org.reactivestreams.Publisher<? extends PageInfo>>
                        implements Function1<MoleculeInfoRawResponse, org.reactivestreams.Publisher<? extends PageInfo>> {
                    MoleculePageMapper() {
                        super(1);
                    }

                    @Override
                    public final org.reactivestreams.Publisher<? extends PageInfo> invoke(MoleculeInfoRawResponse moleculeInfoRawResponse) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moleculeInfoRawResponse, "fileResponse");
                        return BrandSyncRepository.access$moleculeInfoPage(BrandSyncRepository.this, moleculeInfoRawResponse);
                    }
                }
                Function1 moleculeMapper = new MoleculePageMapper();
                flowable = rawMolecule.flatMap(value -> mapMoleculeInfo$lambda$2(moleculeMapper, value));
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flowable, "override fun syncDataTab…ET.name))\n        }\n    }");
            return flowable;
        }
        Flowable<PageInfo> error = Flowable.error(new NoInternetException("NO_INTERNET"));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "error(NoInternetExceptio\u2026orType.NO_INTERNET.name))");
        return error;
    }

    /**
     * Delegates to SyncLocalSource.signOut, which in SyncLocalSourceImpl clears preferences
     * before handing on 0.
     */
    public final Single<Integer> signOut() {
        return this.syncLocalSource.signOut();
    }

    /**
     * Gets the grand total of records by requesting one page from each remote, using the three
     * URLs in Triple order: molecules, brand list, brand details.
     */
    public final Flowable<Integer> fetchTotalCount(kotlin.Triple<String, String, String> nextUrls) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nextUrls, "nextUrls");
        if (this.networkUtil.isConnected()) {
            Flowable rawMolecule = this.pharmaRemote.getRawMolecule(nextUrls.getFirst());
            // Page size 1 keeps these requests small, since only each response's total is read.
            Flowable brandList = this.brandListRemote.getBrandInfo(nextUrls.getSecond(), 1).toFlowable();
            Flowable brandDetails = this.brandDetailRepository.getBrandDetail(nextUrls.getThird(), 1).toFlowable();
            Function3 totalCountCombiner = new TotalCountCombiner();
            // zip waits for one response from each source and sums their totals with
            // TotalCountCombiner; if any request fails, the combined Flowable fails.
            Flowable zip = Flowable.zip(rawMolecule, brandList, brandDetails, (first, second, third) -> combineCounts(totalCountCombiner, first, second, third));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(zip, "zip(pharmaRemote.getMole…     }\n                })");
            return zip;
        }
        Flowable<Integer> error = Flowable.error(new NoInternetException("NO_INTERNET"));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "error(NoInternetExceptio\u2026orType.NO_INTERNET.name))");
        return error;
    }
}

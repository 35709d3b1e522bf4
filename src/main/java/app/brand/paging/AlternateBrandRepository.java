/*
 * Serves brand details, feedback and paged alternate brands, and picks a remote or local route
 * from NetworkUtil.isConnected() at call time. The paging methods turn an optional category-keyed
 * filter map into a BrandFilter with buildFilter. They then wrap one of four page factories in a
 * Pager with 10-item pages and expose it as an RxJava2 Observable. When online, the factories
 * build String-keyed sources that use both data sources; when offline, they build Integer-keyed
 * sources over the local source alone. getBrandDetails writes each non-null remote result into the
 * local source, and static accessors let the factories reach the two private sources.
 */
package app.brand.paging;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import app.filter3.SearchCategory;

import kotlin.Unit;

import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.model.BaseResponse;
import com.rentavik.idi.model.FeedbackRequestBody;
import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.NetworkUtil;

public final class AlternateBrandRepository {

    /**
     * Used only on connected paths: feedback, the remote brand-detail list, and the online
     * alternate-brand sources.
     */
    private final IdiBrandSource brandDetailRepository;

    /**
     * Used on both paths: offline reads, the molecule-name lookup, storing fetched brand details,
     * and as the second source of the online alternate-brand sources.
     */
    private final AlternateBrandSource brandDetailLocalApi;

    /**
     * Consulted once per call, and the answer fixes which route the returned stream uses.
     */
    private final NetworkUtil networkUtil;

    /**
     * Each dependency goes through Intrinsics.checkNotNullParameter, so a null argument throws
     * here rather than later inside a stream.
     */
    public AlternateBrandRepository(IdiBrandSource brandDetailRepository, AlternateBrandSource brandDetailLocalApi, NetworkUtil networkUtil) {
        Intrinsics.checkNotNullParameter(brandDetailRepository, "brandDetailRepository");
        Intrinsics.checkNotNullParameter(brandDetailLocalApi, "brandDetailLocalApi");
        Intrinsics.checkNotNullParameter(networkUtil, "networkUtil");
        this.brandDetailRepository = brandDetailRepository;
        this.brandDetailLocalApi = brandDetailLocalApi;
        this.networkUtil = networkUtil;
    }

    /**
     * Reads the manufacturer, formulation and molecule lists from the map under each
     * SearchCategory label and sets each non-empty one on a new BrandFilter. A missing or empty
     * category is not set. Example: {MANUFACTURERS label → ["A"], FORMULATIONS label → []} yields
     * manufacturer ["A"], while formulations and molecules stay as the new BrandFilter has them.
     */
    private final BrandFilter buildFilter(HashMap<String, ArrayList<String>> filter) {
        BrandFilter brandFilter = new BrandFilter();
        Collection<String> manufacturers = filter.get(SearchCategory.MANUFACTURERS.getLabel());
        if (!(manufacturers == null || manufacturers.isEmpty())) {
            brandFilter.setManufacturer(CollectionsKt.emptyList());
            List<String> list = filter.get(SearchCategory.MANUFACTURERS.getLabel());
            // The non-empty check above already showed the entry is present, so this check passes.
            Intrinsics.checkNotNull(list);
            brandFilter.setManufacturer(list);
        }
        Collection<String> formulations = filter.get(SearchCategory.FORMULATIONS.getLabel());
        if (!(formulations == null || formulations.isEmpty())) {
            brandFilter.setFormulations(CollectionsKt.emptyList());
            List<String> list2 = filter.get(SearchCategory.FORMULATIONS.getLabel());
            Intrinsics.checkNotNull(list2);
            brandFilter.setFormulations(list2);
        }
        Collection<String> molecules = filter.get(SearchCategory.MOLECULES.getLabel());
        if (!(molecules == null || molecules.isEmpty())) {
            brandFilter.setMolecules(CollectionsKt.emptyList());
            List<String> list3 = filter.get(SearchCategory.MOLECULES.getLabel());
            Intrinsics.checkNotNull(list3);
            brandFilter.setMolecules(list3);
        }
        return brandFilter;
    }

    /**
     * Without a connection the remote source is never called, and the returned Flowable signals
     * NoInternetException with message NO_INTERNET as soon as it is subscribed to.
     */
    public final Flowable<BaseResponse> submitFeedback(FeedbackRequestBody feedback) {
        Intrinsics.checkNotNullParameter(feedback, "feedback");
        if (this.networkUtil.isConnected()) {
            Flowable<BaseResponse> sendFeedback = this.brandDetailRepository.sendFeedback(feedback);
            return sendFeedback;
        }
        Flowable<BaseResponse> error = Flowable.error(new NoInternetException("NO_INTERNET"));
        Intrinsics.checkNotNullExpressionValue(error, "{\n            Flowable.e\u2026INTERNET.name))\n        }");
        return error;
    }

    /**
     * Delegates to the local source's getMoleculeName with the same id, whatever the connection
     * state.
     */
    public Single<String> getBrandNameById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.brandDetailLocalApi.getMoleculeName(id);
    }

    /**
     * Only brandId, ingredientId, sortType and ingredient are null-checked, so the other arguments
     * may be null. A null or empty filter map leaves brandFilter null, which matches what the
     * unfiltered variant passes. Online, only brandId, valCheck, sortType and the filter reach the
     * source; brandMoleculeId, ingredientId, isGeneric and ingredient are used only on the offline
     * path.
     */
    public Observable<PagingData<AlternateBrandsResponse>> getFilteredAlternateBrands(String brandId, String brandMoleculeId, List<String> ingredientId, Boolean isGeneric, Boolean valCheck, String sortType, HashMap<String, ArrayList<String>> filter, String ingredient) {
        Intrinsics.checkNotNullParameter(brandId, "brandId");
        Intrinsics.checkNotNullParameter(ingredientId, "ingredientId");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        Intrinsics.checkNotNullParameter(ingredient, "ingredient");
        BrandFilter brandFilter = null;
        if (!(filter == null || filter.isEmpty())) {
            brandFilter = buildFilter(filter);
        }
        // The connection is checked once here, so the returned stream keeps its route even if
        // connectivity changes later.
        if (networkUtil.isConnected()) {
            // PagingConfig(10, 10, false) means pages of 10 items, prefetching within 10 items of
            // a loaded edge, and no placeholders. The Pager calls the factory for a fresh source
            // on each refresh.
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new FilteredStringAlternatesPageFactory(brandId, valCheck, sortType, brandFilter, this)));
        } else {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new FilteredIntAlternatesPageFactory(brandId, brandMoleculeId, valCheck, ingredientId, isGeneric, sortType, brandFilter, this, ingredient)));
        }
    }

    /**
     * Same routing as getFilteredAlternateBrands but without a filter; both factories put null in
     * the BrandFilter slot.
     */
    public Observable<PagingData<AlternateBrandsResponse>> getAlternateBrands(String brandId, String brandMoleculeId, List<String> ingredientId, Boolean isGeneric, Boolean valCheck, String sortType, String ingredient) {
        Intrinsics.checkNotNullParameter(brandId, "brandId");
        Intrinsics.checkNotNullParameter(ingredientId, "ingredientId");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        Intrinsics.checkNotNullParameter(ingredient, "ingredient");
        if (networkUtil.isConnected()) {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new StringAlternatesPageFactory(brandId, valCheck, sortType, this)));
        } else {
            return androidx.paging.rxjava2.PagingRx.getObservable(new Pager<>(new PagingConfig(10, 10, false), new IntAlternatesPageFactory(brandId, brandMoleculeId, valCheck, ingredientId, isGeneric, sortType, this, ingredient)));
        }
    }

    /**
     * Online, fetches the list remotely and stores it locally before subscribers receive it.
     * Offline, reads the local copy instead.
     */
    public Single<List<BrandDetailResponse>> getBrandDetails(String brandId) {
        Intrinsics.checkNotNullParameter(brandId, "brandId");
        if (networkUtil.isConnected()) {
            Single<List<BrandDetailResponse>> brandDetailList = this.brandDetailRepository.getBrandDetailList(brandId);

            // Define the callback function
            final class BrandDetailsCallback extends Lambda implements Function1 {
                /**
                 * A null list is skipped. A non-null list, even an empty one, goes to
                 * insertBrandDetails.
                 */
                public final void saveDetails(List<BrandDetailResponse> brandDetails) {
                    if (brandDetails != null) {
                        AlternateBrandRepository.getBrandDetailLocalApi(AlternateBrandRepository.this).insertBrandDetails(brandDetails);
                    }
                }

                @Override
                public Object invoke(Object o) {
                    // Adapts Function1's untyped invoke to saveDetails; the cast assumes the
                    // Single emits a List<BrandDetailResponse>.
                    saveDetails((List<BrandDetailResponse>) o);
                    return Unit.INSTANCE;
                }

                BrandDetailsCallback() {
                    // Arity 1, matching Function1.
                    super(1);
                }
            }

            // Create an instance of the callback function
            final Function1 saveDetailsCallback = new BrandDetailsCallback();

            // doOnSuccess runs the save on the success value before passing it downstream, and an
            // exception thrown by the save reaches the subscriber as an error instead.
            return brandDetailList.doOnSuccess(o -> consumeResult(saveDetailsCallback, o));
        } else {
            // Offline there is no remote call and no local write.
            return brandDetailLocalApi.getBrandDetails(brandId);
        }
    }

    // Define the method to consume the result
    private static void consumeResult(Function1 saveDetailsCallback, Object brandDetails) {
        Intrinsics.checkNotNullParameter(saveDetailsCallback, "$tmp0");
        saveDetailsCallback.invoke(brandDetails);
    }

    /**
     * Static accessor that the page factories in this package and the inner callback use to reach
     * the private local source.
     */
    public static final AlternateBrandSource getBrandDetailLocalApi(AlternateBrandRepository $this) {
        return $this.brandDetailLocalApi;
    }

    /**
     * Accessor for the private remote source, used by the String-keyed alternate-brand factories.
     */
    public static final IdiBrandSource getBrandDetailRepository(AlternateBrandRepository $this) {
        return $this.brandDetailRepository;
    }
}

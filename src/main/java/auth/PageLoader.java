package auth;

import app.mvvm.base.RxExtensionsKt;
import app.support.PrefsHelper;
import app.support.SmallIntLists;
import io.reactivex.Flowable;
import com.rentavik.idi.exceptions.ExceptionManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;
import scheduler.SchedulerProvider;
import download.DownloadListener;

/**
 * Loads the data of three sync types page by page and reports progress to the listener.
 *
 * Progress formula:
 *   loadedCount += page.resultCount
 *   progress% = (loadedCount / totalCount) * 100
 *
 * nextUrl semantics:
 *   - null or empty next URL  →  no more pages; stop
 *   - actual URL string       →  more pages exist; store it and continue
 */
public final class PageLoader implements KoinComponent {

    /**
     * Receives onProgress and onDownloadCanceled; every failure path in this class logs the
     * exception and then calls onDownloadCanceled.
     */
    private final DownloadListener listener;

    /**
     * Each Lazy resolves from Koin on first getValue, so nothing is looked up until a chain first
     * needs it.
     */
    private final Lazy apiService = LazyKt.lazy(
            KoinPlatformTools.INSTANCE.defaultLazyMode(),
            new ApiServiceLazy(this, null, null)
    );

    private final Lazy storage = LazyKt.lazy(
            KoinPlatformTools.INSTANCE.defaultLazyMode(),
            new StorageLazy(this, null, null)
    );

    private final Lazy exceptionManager = LazyKt.lazy(
            KoinPlatformTools.INSTANCE.defaultLazyMode(),
            new ExceptionManagerLazy(this, null, null)
    );

    private final Lazy preferences = LazyKt.lazy(
            KoinPlatformTools.INSTANCE.defaultLazyMode(),
            new PreferencesLazy(this, null, null)
    );

    // Running subscriptions — caller must call dispose() when done.
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set from fetchTotalCount; reportProgress divides loadedCount by it.
     */
    private int totalCount  = 0;  // total record count
    /**
     * Seeded with the sum of the three counts, then raised by each page's result count.
     */
    private int loadedCount = 0;  // records loaded so far
    /**
     * Empty until start() fills it; startInitialLoad calls loadPage once per entry.
     */
    private List<Integer> pendingPages = CollectionsKt.emptyList(); // sync types loaded once the total count is known

    public PageLoader(DownloadListener downloadServiceListener) {
        this.listener = downloadServiceListener;
    }

    private BrandSyncRepository getApiService() {
        return (BrandSyncRepository) apiService.getValue();
    }

    private SchedulerProvider getStorage() {
        return (SchedulerProvider) storage.getValue();
    }

    private PrefsHelper getPreferences() {
        return (PrefsHelper) preferences.getValue();
    }

    private ExceptionManager getExceptionManager() {
        return (ExceptionManager) exceptionManager.getValue();
    }

    // Accessors used by PageInfoHandler and the callbacks below.

    public static final DownloadListener listenerOf(PageLoader loader) {
        return loader.listener;
    }

    public static final ExceptionManager exceptionManagerOf(PageLoader loader) {
        return loader.getExceptionManager();
    }

    public static final Triple pageKeysOf(PageLoader loader) {
        return loader.getPageKeys();
    }

    public static final BrandSyncRepository apiServiceOf(PageLoader loader) {
        return loader.getApiService();
    }

    public static final void startInitialLoadOf(PageLoader loader, Triple keys) {
        loader.startInitialLoad(keys);
    }

    public static final int loadedCountOf(PageLoader loader) {
        return loader.loadedCount;
    }

    public static final void setLoadedCountOf(PageLoader loader, int loadedCount) {
        loader.loadedCount = loadedCount;
    }

    /*******************************************************************************************
     *   INITIAL LOAD
     *******************************************************************************************/

    /**
     * Sums the three counts with zip(), stores the sum as loadedCount,
     * pairs it with the saved page keys and starts the initial load.
     *
     * On error the exception is logged and the listener is told.
     */
    private void subscribeToSources() {

        // Adds the three counts as ints; see SumFunction.
        Function3 sumFunction = new SumFunction();

        // Attaches the saved next-page URLs so the total-count request is made for them.
        Function1<Integer, Pair<Integer, Triple<String, String, String>>> withPageKeys =
                new Function1<Integer, Pair<Integer, Triple<String, String, String>>>() {
                    @Override
                    public Pair<Integer, Triple<String, String, String>> invoke(Integer total) {
                        Triple<String, String, String> keys = PageLoader.pageKeysOf(PageLoader.this);
                        return new Pair<>(total, keys);
                    }
                };

        Function1<Pair<Integer, Triple<String, String, String>>, Unit> onCounts =
                new Function1<Pair<Integer, Triple<String, String, String>>, Unit>() {
                    @Override
                    public Unit invoke(Pair<Integer, Triple<String, String, String>> it) {
                        PageLoader that = PageLoader.this;
                        Integer first = it.getFirst();
                        // The summed count becomes the starting loadedCount, e.g. counts 100, 200
                        // and 300 give 600 before any page arrives.
                        PageLoader.setLoadedCountOf(that, first.intValue());
                        PageLoader.startInitialLoadOf(PageLoader.this, it.getSecond());
                        return Unit.INSTANCE;
                    }
                };

        Function1<Throwable, Unit> onFailure = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                PageLoader.exceptionManagerOf(PageLoader.this).logException(it);
                PageLoader.listenerOf(PageLoader.this).onDownloadCanceled();
                return Unit.INSTANCE;
            }
        };

        Consumer onNext = pair -> onCounts.invoke((Pair) pair);

        // Added to disposables so dispose() can stop this chain.
        disposables.add(

                Flowable.zip(
                        getApiService().countPharma().subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                        getApiService().countBrandList().subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                        getApiService().countBrandDetails().subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                        (pharma, brandList, brandDetails) -> (Integer) sumFunction.invoke(pharma, brandList, brandDetails)
                )
                        .subscribeOn(getStorage().subscribeScheduler())

                        .map(total -> withPageKeys.invoke((Integer) total))

                        .observeOn(getStorage().observeScheduler())
                        .subscribe(
                                onNext,
                                error -> onFailure.invoke((Throwable) error)
                        )
        );
    }

    /* Reads the saved next-page URLs of types 1, 2 and 3. */
    private Triple<String, String, String> getPageKeys() {
        String itemKey = getApiService().getSavedNextUrl(1);
        String dairyKey  = getApiService().getSavedNextUrl(2);
        String userKey  = getApiService().getSavedNextUrl(3);
        return new Triple<>(itemKey, dairyKey, userKey);
    }

    /**
     * Fetches the total for the saved keys and stores it, then starts a page chain per pending
     * type. On error it logs and tells the listener.
     */
    private void startInitialLoad(Triple<String, String, String> keys) {

        RxExtensionsKt.subscribeFlowable(
                getApiService().fetchTotalCount(keys),
                getStorage(),
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer total) {
                        PageLoader.this.setTotalCount(total);
                        // Pages load only for a positive total, so loads started here never reach
                        // reportProgress with a zero divisor.
                        if (PageLoader.this.getTotalCount() > 0) {
                            Iterable pages = (Iterable) PageLoader.this.getPendingPages();
                            PageLoader that = PageLoader.this;
                            Iterator iterator = pages.iterator();

                            // loadPage is called for each type in list order. Each call starts its
                            // own chain, and all of them add to the shared loadedCount.
                            while (iterator.hasNext()) {
                                Object element = iterator.next();
                                int p = ((Number) element).intValue();
                                that.loadPage(p);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable it) {
                        PageLoader.exceptionManagerOf(PageLoader.this).logException(it);
                        PageLoader.listenerOf(PageLoader.this).onDownloadCanceled();
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    /* ***********************************************************************
     * RECURSIVE PAGE LOAD:
     * Loads one page of the given type, then the next one while more remain.
     * ******************************************************************* */

    public void loadPage(int trigger) {

        // Shared with PageInfoHandler, which sets it from the page's next URL; reportProgress
        // reads it after completion.
        Ref.BooleanRef hasMore = new Ref.BooleanRef();
        hasMore.element = true;

        Ref.ObjectRef<String> startUrl = new Ref.ObjectRef<>();
        // Read on every call, so a repeat call starts from the URL PageInfoHandler saved for the
        // previous page.
        startUrl.element = getApiService().getSavedNextUrl(trigger);

        Function1 pageInfoHandler = new PageInfoHandler(hasMore, startUrl, this, trigger);
        Function1 noOp = NoOpConsumer.INSTANCE;
        // Page results are ignored; PageInfoHandler has already applied them.
        Consumer onNext = result -> noOp.invoke(result);

        Function1<Throwable, Unit> onFailure = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                PageLoader.exceptionManagerOf(PageLoader.this).logException(it);
                PageLoader.listenerOf(PageLoader.this).onDownloadCanceled();
                return Unit.INSTANCE;
            }
        };

        disposables.add(
                getApiService()
                        .syncData(trigger, startUrl.element)
                        .subscribeOn(getStorage().subscribeScheduler())

                        // Mended: the page info is applied on the main thread, one page at a time;
                        // on the I/O threads the three chains lost each other's loadedCount sums
                        // and the progress stopped short of 100.
                        .observeOn(getStorage().observeScheduler())
                        .map(pageInfo -> (Unit) pageInfoHandler.invoke(pageInfo))

                        .retry(3L)

                        .subscribe(
                                onNext,
                                error -> onFailure.invoke((Throwable) error),
                                () -> reportProgress(this, hasMore, trigger)
                        )
        );
    }

    /**
     * Reports progress after a page completes, records the sync time at 100% and loads the next
     * page while more remain.
     */
    private static void reportProgress(PageLoader loader, Ref.BooleanRef loadMore, int trigger) {

        // The cast comes before the division, so this is float math: 250 loaded of 1000 gives
        // 25.0.
        float progressVal = (float) loader.loadedCount / loader.totalCount * 100;
        loader.listener.onProgress(progressVal);

        // Runs on every completion at or above 100, so the time can be written more than once.
        if (progressVal >= 100f) {
            loader.saveLastSyncTime();
        }

        // The next page chain starts only after this one has completed.
        if (loadMore.element) {
            loader.loadPage(trigger);
        }
    }

    // ─── Record last sync time ───────────────────────────────────────────────
    private void saveLastSyncTime() {
        // Stored as epoch milliseconds.
        getPreferences().putLong("last_sync_time", System.currentTimeMillis());
    }


    /*******************************************************************************************
     *   PUBLIC METHODS
     *******************************************************************************************/

    public final List<Integer> getPendingPages() {
        return pendingPages;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int total) {
        totalCount = total;
    }

    /**
     * Call after construction. Loads the list of sync types and starts the count chain.
     */
    public final void start() {
        // Must be set before subscribeToSources, whose chain ends in startInitialLoad iterating
        // this list.
        this.pendingPages = SmallIntLists.threeIntList.getValues();
        this.subscribeToSources();
    }


    @Override
    public Koin getKoin() {
        // The four Lazy resolvers reach the Koin instance through this.
        return KoinComponent.DefaultImpls.getKoin((KoinComponent) this);
    }


    /**
     * Call when the caller is done — disposes all running load chains.
     * Safe to call even if start() was never called.
     */
    public void dispose() {
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }
}

/*
 * Drives the app's view models and repositories against a stub server built from a JSON data file,
 * and checks what their live data, paging data and database tables end up holding. Each test
 * starts a new server, points the app at its address through a system property and stores a user
 * token; teardown stops the server and clears the property. The static helpers are shared with the
 * other test classes. await and items pump the main looper while they poll, io runs database calls
 * on a worker thread, and map turns results into strings so whole lists can be compared in one
 * assertion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.brand.BrandDetailViewModel;
import app.dao.MoleculeDao;
import app.filter3.SortOrder;
import app.forgotpassword.ForgotPasswordViewModel;
import app.mvvm.base.ErrorState;
import app.mvvm.base.SuccessState;
import app.mvvm.base.UiState;
import app.pharma.MoleculeViewModel;
import app.spotlight.SpotlightLocalSource;
import app.spotlight.SpotlightRemoteSource;
import app.spotlight.SpotlightRepository;
import app.support.PrefsHelper;
import auth.PageLoader;
import category.viewmodel.CategoryViewModel;
import com.rentavik.idi.database.IdiDatabase;
import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.molecule.MoleculeResponse;
import com.rentavik.idi.model.search.Search;
import com.rentavik.idi.model.spotlight.SpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightResponse;
import download.DownloadListener;
import io.reactivex.Observable;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import search.viewmodel.SearchViewModel;
import server.ApiServer;
import spotlight.SpotlightViewModel;

/** Each view model job of the repository layer, on the objects Koin builds, against the server and the database. */
public class CoreLayerTest extends AppTest {
    /**
     * Some tests stop this server partway through, so that later reads can only be answered from
     * the local database.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed in, and url() gives back the real address, which is the address the app
        // is pointed at.
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("veldavex.api.url", server.url());
        get(PrefsHelper.class).putString("USER_TOKEN", "tok-ben");
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test class from picking up the address of a server
        // that has already stopped.
        System.clearProperty("veldavex.api.url");
    }

    /** Runs the main looper until the live data holds a result. */
    static <T> T await(LiveData<UiState<T>> live) throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep each time, so a result has about ten seconds of
        // wall time to arrive. Idling the main looper each round lets posted live data updates
        // land.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            UiState<T> state = live.getValue();
            // A success state with null data counts as still loading, so polling goes on. Only
            // non-null data is returned, and an empty list is non-null, so it counts as a result.
            if (state instanceof SuccessState && ((SuccessState<T>) state).getData() != null) {
                return ((SuccessState<T>) state).getData();
            }
            // An error state fails the test at once and passes the view model's error into the
            // AssertionError.
            if (state instanceof ErrorState) {
                throw new AssertionError(((ErrorState<T>) state).getError());
            }
            Thread.sleep(20);
        }
        // Reached after 500 rounds that showed neither a usable success nor an error.
        throw new AssertionError("no result");
    }

    /** The items a list adapter would show for the paging data. */
    static <T> List<T> items(PagingData<T> data, int expected) throws InterruptedException {
        // A differ with equality-based item callbacks, as a list adapter would use. The update
        // callbacks do nothing, because only the final snapshot is read.
        AsyncPagingDataDiffer<T> differ = new AsyncPagingDataDiffer<>(new DiffUtil.ItemCallback<T>() {
            @Override public boolean areItemsTheSame(T a, T b) { return a.equals(b); }
            @Override public boolean areContentsTheSame(T a, T b) { return a.equals(b); }
        }, new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { }
            @Override public void onRemoved(int position, int count) { }
            @Override public void onMoved(int from, int to) { }
            @Override public void onChanged(int position, int count, Object payload) { }
        });
        // The one-slot array lets the lambda owner return a registry that is created after the
        // lambda, since the registry's constructor needs the owner first.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        // The registry is set to resumed before the data is submitted, as it would be for a list
        // on screen.
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        differ.submitData(lifecycle[0], data);
        // Stops early once the expected number of items has loaded. After 300 rounds of about 20
        // ms it returns whatever the snapshot holds, so a short list fails the caller's assertion
        // and not this loop.
        for (int i = 0; i < 300 && differ.getItemCount() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return differ.snapshot().getItems();
    }

    /** The database refuses the main thread, as in the app. */
    static <T> T io(java.util.concurrent.Callable<T> call) throws Exception {
        // Each call makes a new single-thread executor and blocks on its future. An exception
        // thrown by the call surfaces wrapped in an ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Turns each element into a string, so a whole result list can be checked with one
     * assertEquals.
     */
    static <T> List<String> map(List<T> list, Function<T, String> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /**
     * Searching for "para" must page in two titles. Saving the second one makes it the only recent
     * suggestion, and removing it by content id leaves no suggestions.
     */
    @Test
    public void searchPagesResultsAndKeepsRecentSearches() throws Exception {
        SearchViewModel viewModel = get(SearchViewModel.class);
        viewModel.observeSearchQuery(Observable.just("para"));
        List<Search> results = items(await(viewModel.getSearchResults()), 2);
        assertEquals(List.of("Paracetamol", "Paramol"), map(results, Search::getTitle));

        viewModel.saveSearch(results.get(1));
        // Saving happens asynchronously, so the table is polled through io, up to 100 times at 20
        // ms, until the row appears. Only then are recent searches reloaded.
        for (int i = 0; i < 100 && io(() -> get(app.dao.SearchDao.class).getAllSearches()).isEmpty(); i++) {
            Thread.sleep(20);
        }
        viewModel.loadRecentSearches();
        assertEquals(List.of("Paramol"), map(await(viewModel.getSuggestions()), Search::getTitle));
        viewModel.removeSearchById(results.get(1).getContentId());
        // Waits the same way for the delete to reach the table; otherwise the reload could still
        // read the removed row.
        for (int i = 0; i < 100 && !io(() -> get(app.dao.SearchDao.class).getAllSearches()).isEmpty(); i++) {
            Thread.sleep(20);
        }
        viewModel.loadRecentSearches();
        // The expected result is an empty list, which await accepts because only null data keeps
        // it polling.
        assertEquals(Collections.emptyList(), await(viewModel.getSuggestions()));
    }

    /**
     * Checks, in order, a brand's dosage ids, its alternates sorted by price, and then alternates
     * narrowed by a manufacturer filter.
     */
    @Test
    public void brandDosagesAndSortedAlternatesComeBack() throws Exception {
        BrandDetailViewModel viewModel = get(BrandDetailViewModel.class);
        viewModel.loadBrandDetails("br-calpol");
        assertEquals(List.of("dose-calpol-10", "dose-calpol-15"), map(await(viewModel.getBrandsLiveData()), BrandDetailResponse::getId));

        // With the low-to-high price order the two alternates must come back in the order asserted
        // below, and items waits for both of them.
        viewModel.loadAlternateBrands("br-calpol", "mol-paracetamol", List.of("mol-paracetamol"), false, SortOrder.PRICE_LOW_HIGH.getValue(), "mol-paracetamol");
        List<AlternateBrandsResponse> alternates = items(await(viewModel.getAlternateBrandsLiveData()), 2);
        assertEquals(List.of("Paramol", "Pyrexin"), map(alternates, AlternateBrandsResponse::getTitle));

        BrandDetailViewModel filtered = get(BrandDetailViewModel.class);
        java.util.HashMap<String, ArrayList<String>> filter = new java.util.HashMap<>();
        // The filter map is keyed by the manufacturers category label and lists the manufacturers
        // to keep. Keeping one manufacturer here leaves a single alternate.
        filter.put(app.filter3.SearchCategory.MANUFACTURERS.getLabel(), new ArrayList<>(List.of("Medico Labs")));
        filtered.loadFilteredAlternateBrands(filter, "br-calpol", false, "mol-paracetamol", List.of("mol-paracetamol"), SortOrder.NAME_A_Z.getValue(), "mol-paracetamol");
        // items is told to wait for just one item, matching the single filtered result.
        assertEquals(List.of("Pyrexin"), map(items(await(filtered.getAlternateBrandsLiveData()), 1), AlternateBrandsResponse::getTitle));
    }

    /**
     * The first request is answered while the server is up. After the server stops, a new request
     * for the same molecule must still return it, with two body entries, so the data has to come
     * from the stored copy.
     */
    @Test
    public void moleculeInformationIsFetchedOnceThenReadLocally() throws Exception {
        MoleculeViewModel viewModel = get(MoleculeViewModel.class);
        viewModel.requestMolecule("mol-paracetamol");
        assertEquals("Paracetamol", await(viewModel.getMoleculeLiveData()).getTitle());

        // With the server stopped no network read can succeed, so the second await passes only on
        // stored data.
        server.stop();
        MoleculeViewModel again = get(MoleculeViewModel.class);
        again.requestMolecule("mol-paracetamol");
        assertEquals(2, await(again.getMoleculeLiveData()).getBody().size());
    }

    @Test
    public void spotlightsAndOneArticleLoad() throws Exception {
        SpotlightViewModel viewModel = get(SpotlightViewModel.class);
        // Favorite ids are fetched and awaited before the spotlight list is requested.
        viewModel.fetchFavoriteIds();
        await(viewModel.getFavoriteIdsResult());
        viewModel.fetchSpotlights();
        assertEquals(List.of("art-antibiotics", "art-fever"), map(await(viewModel.getSpotlightsResult()), SpotlightResponse::getId));

        SpotlightViewModel detail = get(SpotlightViewModel.class);
        detail.fetchSpotlight("art-fever");
        // A single article comes back through the same spotlights live data, as a list whose first
        // item is that article.
        assertEquals("art-fever", await(detail.getSpotlightsResult()).get(0).getId());

        // a page that comes back with no data inserts nothing and still completes
        SpotlightRepository empty = new SpotlightRepository(new SpotlightRemoteSource() {
            // This remote source answers a page request with a raw response that has null data and
            // a success status, and answers a single-article request with no items.
            public io.reactivex.Flowable<SpotlightRawResponse> getSpotlightList(String pageUrl) {
                return io.reactivex.Flowable.just(new SpotlightRawResponse(null, "success"));
            }
            public io.reactivex.Flowable<SpotlightResponse> getSpotlight(String id) {
                return io.reactivex.Flowable.empty();
            }
        }, get(SpotlightLocalSource.class), get(util.NetworkUtil.class), get(PrefsHelper.class));
        // blockingFirst takes the first emission. It must be an empty list, not an error or a
        // stream that never emits.
        assertEquals(List.of(), empty.fetchSpotlightList("page-2").blockingFirst());
    }

    /**
     * Category rows are written straight into the molecule table, and loading by parent id returns
     * only the direct children. Parent "100" gives the category, and the category's id gives its
     * molecule.
     */
    @Test
    public void categoryTreeReadsByParent() throws Exception {
        io(() -> get(MoleculeDao.class).insertMoleculeList(List.of(
                new MoleculeResponse("cat-analgesics", "0", 1, "100", "published", "Analgesics", null),
                new MoleculeResponse("mol-paracetamol", "1", 1, "cat-analgesics", "published", "Paracetamol", null))));
        CategoryViewModel viewModel = get(CategoryViewModel.class);
        viewModel.loadMolecules("100");
        assertEquals(List.of("Analgesics"), map(await(viewModel.getMolecules()), MoleculeResponse::getTitle));
        CategoryViewModel child = get(CategoryViewModel.class);
        child.loadMolecules("cat-analgesics");
        assertEquals(List.of("Paracetamol"), map(await(child.getMolecules()), MoleculeResponse::getTitle));
    }

    /**
     * The reply is read three data levels deep down to its message, which must mention the email
     * address that was posted.
     */
    @Test
    public void forgotPasswordPostsTheEmail() throws Exception {
        ForgotPasswordViewModel viewModel = get(ForgotPasswordViewModel.class);
        viewModel.forgotPassword("asha@example.org");
        assertTrue(await(viewModel.getForgotPasswordLiveData()).getData().getData().getMsg().contains("asha@example.org"));
    }

    /**
     * The listener records each progress value and records -1 for a cancel. The main looper is
     * pumped until the last value reaches 100 or 500 rounds pass.
     */
    @Test
    public void pageLoaderPagesTheOfflineDownloadIntoTheDatabase() throws Exception {
        List<Float> progress = new ArrayList<>();
        PageLoader loader = new PageLoader(new DownloadListener() {
            @Override public void onProgress(float value) { progress.add(value); }
            @Override public void onDownloadCanceled() { progress.add(-1f); }
        });
        loader.start();
        // The loop ends when the latest value is at least 100. A -1 cancel marker keeps it
        // running, so a cancel shows up as a timeout followed by a failed assertion.
        for (int i = 0; i < 500 && (progress.isEmpty() || progress.get(progress.size() - 1) < 100f); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(100f, progress.get(progress.size() - 1), 0.01f);
        IdiDatabase db = get(IdiDatabase.class);
        // Each of the three tables must have gained rows from the paged download.
        assertTrue(io(() -> db.getMoleculeInfoDao().getMoleculeInfoPageSize()) > 0);
        assertTrue(io(() -> db.getBrandMoleculeDao().getTotalCount()) > 0);
        assertTrue(io(() -> db.getBrandDetailDao().getPageCount()) > 0);
    }

    /**
     * After one online load, the device reports no network and the server is stopped. A fresh load
     * of the same brand must then return the same dosage ids.
     */
    @Test
    public void offlineTheRepositoriesReadTheDatabase() throws Exception {
        BrandDetailViewModel online = get(BrandDetailViewModel.class);
        online.loadBrandDetails("br-calpol");
        // Waiting here lets the online load finish before the network goes away.
        await(online.getBrandsLiveData());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means connectivity checks find no network, and the stopped server
        // rules out a network read anyway.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();

        BrandDetailViewModel offline = get(BrandDetailViewModel.class);
        offline.loadBrandDetails("br-calpol");
        assertEquals(List.of("dose-calpol-10", "dose-calpol-15"), map(await(offline.getBrandsLiveData()), BrandDetailResponse::getId));
    }
}

/*
 * Drives the drug search, category, molecule, brand and filter screens under Robolectric against
 * an ApiServer loaded from a JSON stub file. Setup starts the server, points the app at it through
 * a system property and installs a signed-in session and token before any screen is built.
 * Teardown stops the server and clears the property. Each test builds an activity, then relies on
 * the polling helpers shown, click, started and gone, which idle the main looper and retry until
 * the expected text or started screen appears. Screens reached from another screen are built from
 * the Intent that screen started, because Robolectric records starts rather than performing them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.PrefsHelper;
import app.sync.SyncDataRepository;
import android.widget.EditText;
import com.rentavik.idi.ui.categories.activity.CategoriesActivity;
import com.rentavik.idi.ui.molecule.brand.activity.BrandDetailActivity;
import com.rentavik.idi.ui.search.SearchActivity;
import com.rentavik.veldavex.R;
import com.rentavik.idi.ui.molecule.moleculeDetail.MoleculeDetailActivity;
import java.nio.file.Paths;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.ApiServer;

/** The drug search and detail jobs, each on its screens as a user runs it, against the server. */
public class DrugScreensTest extends AppTest {
    /**
     * A fresh server for each test; the offline test stops it midway so that later screens must
     * work without it.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        // Set before any screen is built in a test, so anything reading this property sees the
        // current server's address.
        System.setProperty("veldavex.api.url", server.url());
        get(PrefsHelper.class).putString("USER_TOKEN", "tok-ben");
        // The session's token matches the USER_TOKEN just stored, so the stored token and the
        // application's session name the same user.
        com.rentavik.veldavex.DailyRoundApplication.Companion.getApplication().setSession(new session.AppSession("usr-ben", "tok-ben", "ref-ben-1"));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("veldavex.api.url");
    }

    /** Idles the main looper until the view showing the text appears; returns it. */
    static View shown(Activity activity, String text) throws InterruptedException {
        // Up to 600 tries with a 20 ms sleep, about 12 seconds plus idle time, before failing. The
        // looper is idled first so posted main-thread work, such as list updates, runs before each
        // search.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The whole trimmed text must equal the wanted text, so "Paracetamol" does not match
            // "Calpol 500, Medico Labs", while surrounding spaces are ignored.
            View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
            if (view != null) {
                return view;
            }
            Thread.sleep(20);
        }
        // The failure message lists the texts on screen, to show what appeared instead.
        throw new AssertionError("not shown: " + text + " in " + AppDriver.visibleTexts(activity));
    }

    /**
     * A depth-first search that returns the first match in child order. A view that is not VISIBLE
     * is skipped together with its whole subtree, so hidden tabs and pages never match, even when
     * a descendant is itself marked visible.
     */
    static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        // The instanceof check is part of the loop condition, so a leaf view simply runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the row (or the view) showing the text. */
    static void click(Activity activity, String text) throws InterruptedException {
        View view = shown(activity, text);
        // List rows usually carry the click listener on the row rather than on its label, so the
        // walk climbs to the nearest clickable ancestor. It stops at the root, whose parent is not
        // a View, and clicks whatever it reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click lets its effects run before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of the class started (others, such as the stand-in's update notice, are passed over). */
    static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        // Each getNextStartedActivity call removes one intent from the queue, so intents for other
        // screens are consumed and dropped. The loop sleeps only when the queue is empty, so a
        // backlog drains without delay.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are passed over.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
            Thread.sleep(intent == null ? 20 : 0);
        }
        throw new AssertionError("not started: " + screen);
    }

    /** Idles the main looper until no view shows a text starting with the prefix. */
    static boolean gone(Activity activity, String prefix) throws InterruptedException {
        // About 6 seconds at most. It returns false instead of throwing, so the caller's
        // assertTrue reports the failure. The match is by prefix and untrimmed, so "Pyrexin" also
        // covers "Pyrexin, Medico Labs".
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) == null) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The first sync's molecule tree, as SyncActivity loads it. */
    static void syncMolecules() throws Exception {
        // Blocks until the whole stream completes, so the synced data is stored before any screen
        // is built.
        CoreLayerTest.io(() -> get(SyncDataRepository.class).syncDataTab(1, null).toList().blockingGet());
    }

    @Test
    public void categoriesLeadDownToAMoleculeThatOpensItsDetail() throws Exception {
        // The sync finishes before the screen is built, so its data is already there when the
        // screen loads.
        syncMolecules();
        // recreate() destroys and rebuilds the activity. The next assertion expects exactly one
        // fragment afterward, so recreation must not stack a second fragment on the restored one.
        Activity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().recreate().get();
        assertEquals(1, ((CategoriesActivity) activity).getSupportFragmentManager().getFragments().size());
        click(activity, "Analgesics");
        click(activity, "Paracetamol");
        assertEquals("mol-paracetamol", started(activity, MoleculeDetailActivity.class).getStringExtra("id"));
        // Back from inside a category shows the top level again, where the sibling Antibiotics
        // appears, and the activity stays open.
        activity.onBackPressed();
        shown(activity, "Antibiotics");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchShowsResultsOpensByTypeAndKeepsRecentSearches() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.etSearchText);
        // The query is typed only; results appear without an IME action, unlike the "zz" search
        // below.
        box.setText("para");
        click(activity, "Paramol");
        // A brand result opens the brand screen, with the molecule's id carried as combinationId.
        // The molecule result opens the molecule screen, with the same id carried as id.
        assertEquals("mol-paracetamol", started(activity, BrandDetailActivity.class).getStringExtra("combinationId"));
        click(activity, "Paracetamol");
        assertEquals("mol-paracetamol", started(activity, MoleculeDetailActivity.class).getStringExtra("id"));

        // With the query cleared, the screen lists the recent searches, which now hold both
        // results opened above.
        activity.findViewById(R.id.btnClear).performClick();
        View row = shown(activity, "Paramol");
        // The climb stops at the RecyclerView's direct child, the whole row, so that ivClear is
        // looked up in this row only and not in the first row on screen.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        find(row, v -> v.getId() == R.id.ivClear).performClick();
        // Removing one recent entry leaves the other in place.
        assertTrue(gone(activity, "Paramol"));
        shown(activity, "Paracetamol");

        box.setText("zz");
        // Unlike typing, "zz" is submitted through the IME search action; the empty state quotes
        // the query.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shown(activity, "No results for \"zz\"");
        activity.findViewById(R.id.btnClear).performClick();
        // Clearing again brings back the recent list, which still holds the entry that was not
        // removed.
        shown(activity, "Paracetamol");
    }

    @Test
    public void moleculeDetailShowsTitleTabsAndPostsFeedback() throws Exception {
        syncMolecules();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoleculeDetailActivity.class).putExtra("id", "mol-paracetamol");
        Activity activity = Robolectric.buildActivity(MoleculeDetailActivity.class, intent).setup().get();
        shown(activity, "Paracetamol");
        shown(activity, "Dosage");
        // The toggle's label changes from "Expand all" to "Collapse all".
        click(activity, "Expand all");
        shown(activity, "Collapse all");
        click(activity, "Brands");
        // The Brands tab lists "brand, manufacturer" rows; the Combinations tab shows its empty
        // message for this molecule.
        shown(activity, "Calpol 500, Medico Labs");
        click(activity, "Combinations");
        shown(activity, "No brands found");

        activity.findViewById(R.id.action_feedback).performClick();
        // The feedback dialog is not part of the activity's view tree, so it is taken from
        // ShadowDialog's latest dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMissingDrug)).setText("Wrong dose");
        dialog.findViewById(R.id.btnSubmit).performClick();
        shown(activity, "success");
    }

    /** The screen a search result opens, started as the system would. */
    static Activity openFromSearch(String query, String title) throws Exception {
        // Types the query into a fresh search screen and clicks the result titled title. Because
        // Robolectric only records the start, the brand screen is then built from the recorded
        // Intent.
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearchText)).setText(query);
        click(search, title);
        return Robolectric.buildActivity(BrandDetailActivity.class, started(search, BrandDetailActivity.class)).setup().get();
    }

    @Test
    public void brandDetailShowsDosagesAlternatesAndReportsAnError() throws Exception {
        Activity activity = openFromSearch("calpol", "Calpol 500");
        shown(activity, "Medico Labs");
        shown(activity, "15 tablets");
        shown(activity, "Paramol, Sun Remedies");
        shown(activity, "Pyrexin, Medico Labs");
        click(activity, "Paracetamol");
        assertEquals("mol-paracetamol", started(activity, MoleculeDetailActivity.class).getStringExtra("id"));

        // The label comes from resources, so the click follows the app's own string.
        click(activity, activity.getString(R.string.report_error));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMissingDrug)).setText("Wrong price");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The result arrives as a toast, not as a view, so the loop polls ShadowToast for up to
        // about 6 seconds.
        for (int i = 0; i < 300 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterListsOptionsByTabAndApplyRefreshesTheAlternates() throws Exception {
        Activity brand = openFromSearch("calpol", "Calpol 500");
        shown(brand, "Pyrexin, Medico Labs");
        // The filters button on the brand screen opens the filter screen.
        brand.findViewById(R.id.filters).performClick();
        // The request Intent is kept so that the result can later be delivered against the same
        // request.
        Intent request = started(brand, com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity.class);
        Activity filter = Robolectric.buildActivity(com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity.class, request).setup().get();
        shown(filter, "Syrup");
        click(filter, "Manufacturer");
        shown(filter, "Sun Remedies");
        ((EditText) filter.findViewById(R.id.FILTER_SEARCH)).setText("sun");
        click(filter, "Sun Remedies");
        filter.findViewById(R.id.BUTTON_APPLY).performClick();
        // Apply sets the result and finishes the filter screen.
        assertTrue(filter.isFinishing());

        // Robolectric does not pass a result between separately built activities, so the filter's
        // result code and Intent are handed to the brand screen by hand.
        shadowOf(brand).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // After the result arrives, the list is reloaded with only Sun Remedies items: Pyrexin
        // goes and Paramol stays.
        assertTrue(gone(brand, "Pyrexin"));
        shown(brand, "Paramol, Sun Remedies");
    }

    @Test
    public void combinationsFilterListsTheirMoleculesAndNarrowsToTheChosenOne() throws Exception {
        syncMolecules();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoleculeDetailActivity.class).putExtra("id", "mol-amoxicillin");
        // Declared as FragmentActivity so that getSupportFragmentManager is available below.
        androidx.fragment.app.FragmentActivity molecule = Robolectric.buildActivity(MoleculeDetailActivity.class, intent).setup().get();
        click(molecule, "Brands");
        shown(molecule, "Novamox 250, Kestrel Drugs");
        click(molecule, "Combinations");
        shown(molecule, "Augmentin 625, Glaxo Pharma");
        // The button is looked up inside the CompositionListFragment's own view, so the
        // Combinations tab's filter button is the one clicked.
        molecule.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof composition.ui.CompositionListFragment)
                .findFirst().get().requireView().findViewById(R.id.filterButton).performClick();
        Intent request = started(molecule, com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity.class);
        Activity filter = Robolectric.buildActivity(com.rentavik.idi.ui.molecule.brand.filter.activity.BrandFilterActivity.class, request).setup().get();
        // The options come from amoxicillin's combinations only. Capsule is listed and Injection
        // is not. Glaxo Pharma is listed, while Kestrel Drugs, seen on the Brands tab, is not.
        shown(filter, "Capsule");
        assertTrue(gone(filter, "Injection"));
        click(filter, "Manufacturer");
        shown(filter, "Glaxo Pharma");
        assertTrue(gone(filter, "Kestrel Drugs"));
        click(filter, "Molecules");
        shown(filter, "Clavulanic acid");
        // Choosing Dicloxacillin narrows the list: Augmentin goes and Amoxil DX stays.
        click(filter, "Dicloxacillin");
        filter.findViewById(R.id.BUTTON_APPLY).performClick();

        shadowOf(molecule).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertTrue(gone(molecule, "Augmentin"));
        shown(molecule, "Amoxil DX, Medico Labs");
    }

    @Test
    public void offlineTheScreensReadTheDownloadedDatabase() throws Exception {
        CoreLayerTest.io(() -> get(SyncDataRepository.class).syncDataTab(2, null).toList().blockingGet());
        // A one-element array, so the anonymous receiver can update a local that Java requires to
        // be effectively final.
        float[] progress = {0};
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override public void onReceive(android.content.Context context, Intent intent) {
                // A broadcast without the extra keeps the previous value.
                progress[0] = intent.getFloatExtra("progress", progress[0]);
            }
        }, new android.content.IntentFilter("progress"));
        // Only created, not started; the loop below waits up to about 10 seconds for the reported
        // progress to reach 100.
        Robolectric.buildService(com.rentavik.idi.services.DownloadService.class).create();
        for (int i = 0; i < 500 && progress[0] < 100f; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(100f, progress[0], 0.01f);
        // Opening Calpol 500 while online puts it in the recent searches, which the offline search
        // screen below lists without a query.
        openFromSearch("calpol", "Calpol 500");
        // With no active network and the server stopped, every screen built after this point has
        // no server to reach.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();

        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearchText)).setText("para");
        // Typing a query offline should reveal the noInternet view; this polls for up to about 6
        // seconds.
        for (int i = 0; i < 300 && search.findViewById(R.id.noInternet).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(AppDriver.visibleTexts(search).toString(), View.VISIBLE, search.findViewById(R.id.noInternet).getVisibility());
        // A fresh search screen with an empty query lists the recent searches, so "Calpol 500" can
        // be clicked without typing.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(search, "Calpol 500");
        Activity brand = Robolectric.buildActivity(BrandDetailActivity.class, started(search, BrandDetailActivity.class)).setup().get();
        // The brand's pack size and alternates are shown while offline.
        shown(brand, "15 tablets");
        shown(brand, "Paramol, Sun Remedies");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoleculeDetailActivity.class).putExtra("id", "mol-paracetamol").putExtra("title", "Paracetamol");
        // With no server running, this molecule's tabs and brands are shown too.
        Activity molecule = Robolectric.buildActivity(MoleculeDetailActivity.class, intent).setup().get();
        shown(molecule, "Dosage");
        click(molecule, "Brands");
        shown(molecule, "Calpol 500, Medico Labs");

        // The home screen lists an article while offline.
        shown(Robolectric.buildActivity(com.rentavik.idi.ui.home.HomeActivity.class).setup().get(), "Managing fever at home");
    }
}

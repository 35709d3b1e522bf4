/*
 * Runs the network API against a local ApiServer and checks search results, token refresh with
 * replay, the logout event and the stored update notice. setUp starts the server with port 0, puts
 * its URL in the veldavex.api.url system property before the API object is fetched, and subscribes
 * to app_events so each event's data lands in events. tearDown undoes all three, so nothing
 * carries over to the next test.
 */
package veldavex.network;

import app.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.support.PrefsHelper;
import com.rentavik.idi.model.UpdateResponse;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.search.Search;
import com.rentavik.idi.model.search.SearchRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightResponse;
import com.rentavik.veldavex.DailyRoundApplication;
import eventbus.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import server.ApiServer;
import session.AppSession;

/** The v8 client (Retrofit API + TokenRefreshInterceptor) against the stand-in server. */
@Config(application = DailyRoundApplication.class)
public class TokenRefreshInterceptorTest extends AppTest {
    private ApiServer server;
    private PrefsHelper prefs;
    private VeldaVexApi api;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The 80 given here is the id that updateNoticeIsStoredAndPosted expects to find in the
        // stored notice.
        server = ApiServer.start(0, dataWithUpdateBelow(80));
        System.setProperty("veldavex.api.url", server.url());
        prefs = get(PrefsHelper.class);
        api = get(VeldaVexApi.class);
        EventBus.INSTANCE.subscribe("app_events", this, event -> {
            events.add(event.getData());
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        EventBus.INSTANCE.unsubscribe("app_events", this);
        server.stop();
        System.clearProperty("veldavex.api.url");
    }

    @Test
    public void searchReturnsTheMatchesFromTheServerData() {
        // With tok-ben the search is expected to succeed, giving both para titles in the server's
        // order.
        prefs.putString("USER_TOKEN", "tok-ben");
        SearchRawResponse result = api.searchDrugs("para", 1).blockingGet().getData();
        List<String> titles = result.getData().stream().map(Search::getTitle).collect(Collectors.toList());
        assertEquals(List.of("Paracetamol", "Paramol"), titles);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() {
        // The session, token and refresh token all start with the old values; the test checks only
        // that both stored tokens changed once the two dosages arrived, not what they became.
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-asha", "tok-asha-old", null));
        prefs.putString("USER_TOKEN", "tok-asha-old");
        prefs.putString("USER_REFRESH_TOKEN", "ref-asha-1");
        List<BrandDetailResponse> dosages = api.getBrandDetailsById("br-calpol").blockingGet().getBrandDetailInfo().getData();
        assertEquals(List.of("dose-calpol-10", "dose-calpol-15"), dosages.stream().map(BrandDetailResponse::getId).collect(Collectors.toList()));
        assertNotEquals("tok-asha-old", prefs.getString("USER_TOKEN", null));
        assertNotEquals("ref-asha-1", prefs.getString("USER_REFRESH_TOKEN", null));
    }

    @Test
    public void endedSessionPostsTheLogoutEvent() {
        // An unknown token is expected to end the session, yet blockingGet still returns; idling
        // the main looper runs what was posted to it before events is checked.
        prefs.putString("USER_TOKEN", "tok-unknown");
        api.searchDrugs("para", 1).blockingGet();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("logout_event"));
    }

    @Test
    public void updateNoticeIsStoredAndPosted() {
        prefs.putString("USER_TOKEN", "tok-ben");
        List<SpotlightResponse> articles = api.getSpotlightArticles(null).blockingFirst().getData().getSpotlightList();
        assertEquals(List.of("art-antibiotics", "art-fever"), articles.stream().map(SpotlightResponse::getId).collect(Collectors.toList()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("is_update_needed", false));
        assertTrue(prefs.getString("update_response", "").contains("\"_id\":\"80\""));
        // The cast assumes the update notice is the first event received, and its type must be 3.
        assertEquals(3, ((UpdateResponse) events.get(0)).getType());
    }
}

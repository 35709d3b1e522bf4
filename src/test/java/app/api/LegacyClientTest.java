package app.api;

import app.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.rentavik.veldavex.DailyRoundApplication;
import document.LoginResponse;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.ApiServer;
import session.AppSession;

/** The older client (BackgroundRunner, DataSyncHelper, VeldaVexApi, HttpClient) against the stand-in server. */
@Config(application = DailyRoundApplication.class)
public class LegacyClientTest extends AppTest {
    private ApiServer server;
    /**
     * The application context, which the client uses for device state and the session.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("veldavex.api.url", server.url());
        context = RuntimeEnvironment.getApplication();
        // The SIM country is set to "in", and the country lookup test expects "IN" back.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        // The legacy client sends the installed version code; the test manifest's is below the server's minimum.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 74;
    }

    @After
    public void tearDown() {
        System.clearProperty("veldavex.api.url");
        server.stop();
    }

    /** Runs the main looper until the background call has posted its result. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds; if nothing arrives it returns null, and
        // the caller's assertions then fail.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private LoginResponse login(String email, String password) throws InterruptedException {
        // The response type doubles as the request: only the e-mail and password are filled in,
        // and the call fills in the rest.
        LoginResponse request = new LoginResponse();
        request.email = email;
        request.password = password;
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        // result::set is the callback, and await waits until it has run.
        BackgroundRunner.runUpdateAsync(context, request, result::set);
        return await(result);
    }

    @Test
    public void loginKeepsTheSessionTheServerIssued() throws Exception {
        LoginResponse response = login("asha@example.org", "secret-1");
        assertTrue(response.success);
        assertEquals("usr-asha", response.userId);
        // The token in the application's session must be the one this login response carried.
        assertEquals(response.token, DailyRoundApplication.Companion.getApplication().getSession().token);
    }

    @Test
    public void loginWithAnUnknownEmailAnswers409() throws Exception {
        LoginResponse response = login("nobody@example.org", "x");
        assertFalse(response.success);
        assertEquals(409, response.statusCode);
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheProfileUpdateIsRetried() throws Exception {
        // Starts from a session whose token the test expects to be refused, so the client has to
        // use the refresh token before it retries.
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-asha", "tok-asha-old", "ref-asha-1"));
        LoginResponse request = new LoginResponse();
        request.profession = "Surgeon";
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        BackgroundRunner.runSyncAsync(context, request, result::set);
        assertTrue(await(result).success);
        // A changed session token shows that the refresh stored its new token.
        assertNotEquals("tok-asha-old", DailyRoundApplication.Companion.getApplication().getSession().token);
        // The update's response body nests the user under data.data, and the profession there must
        // be the one sent.
        assertEquals("Surgeon", new JSONObject(request.responseBody).getJSONObject("data").getJSONObject("data").getString("profession"));
    }

    @Test
    public void countryLookupAsksTheConfiguredHost() throws Exception {
        AtomicReference<SyncStatus> result = new AtomicReference<>();
        // SyncStatus carries the response body back just as the login request does.
        BackgroundRunner.runFetchAsync(context, new SyncStatus(), result::set);
        assertEquals("IN", new JSONObject(await(result).responseBody).getString("countryCode"));
    }
}

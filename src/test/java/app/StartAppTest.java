package app;

import static org.junit.Assert.assertEquals;

import com.rentavik.idi.ui.sync.SyncActivity;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.ui.activity.OnBoardingActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.ApiServer;
import session.AppSession;

/** The app started from its launcher: logged out it reaches onboarding, with a saved session the first sync. */
public class StartAppTest extends AppTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        // The app reads the API address from this property, so it must be set before the launch.
        System.setProperty("veldavex.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("veldavex.api.url");
    }

    @Test
    public void loggedOutTheAppReachesOnboarding() throws Exception {
        // AppDriver.launch returns the screen the start ends on, and its class alone is compared.
        assertEquals(OnBoardingActivity.class, AppDriver.launch(1).getClass());
    }

    @Test
    public void withASavedSessionTheAppReachesTheFirstSync() throws Exception {
        // The session is the only difference from the logged-out test, and it must be set before
        // the launch.
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        assertEquals(SyncActivity.class, AppDriver.launch(1).getClass());
    }
}

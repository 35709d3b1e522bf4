package app;

import android.app.Activity;

import java.nio.file.Paths;

import org.junit.Test;
import server.ApiServer;

/**
 * The start command (README): runs the API stand-in on 127.0.0.1, starts the app from its manifest,
 * launches the launcher activity and prints the texts of the screen it reaches. (Robolectric's native
 * graphics fail here while loading the system font map, so no picture is drawn.)
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // The try/finally stops the server even when the launch throws, so the port is never left
        // bound.
        ApiServer server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("veldavex.api.url", server.url());
        try {
            Activity screen = AppDriver.launch(1);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppDriver.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}

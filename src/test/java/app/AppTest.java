/*
 * The base of the Robolectric tests. It gives them Koin lookups, builds altered copies of the stub
 * server data, and after each test resets the global state a test leaves behind.
 */
package app;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric creates DailyRoundApplication (which starts Koin) for every test; Koin and the event
 * bus are global, so each test clears them again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** An object as the app's Koin modules build it. */
    public static <T> T get(Class<T> type) {
        // Koin's get takes a KClass, so the Java class is converted; the nulls mean no qualifier
        // and no parameters.
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    /** The server's data with the update notice sent to versions below the given one (this build is 74). */
    public static Path dataWithUpdateBelow(int version) throws IOException {
        // version_update must already be an object in the stub data. For example,
        // dataWithUpdateBelow(75) puts this build, 74, under the bound.
        return dataWith(data -> data.getAsJsonObject("version_update").addProperty("below", version));
    }

    /** The server's data with the given change. */
    public static Path dataWith(Consumer<JsonObject> change) throws IOException {
        // The stub path is resolved against the working directory.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        change.accept(data);
        // Each call writes a new temp file, deleted when the JVM exits, so the shared stub is
        // never changed.
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        file.toFile().deleteOnExit();
        return file;
    }

    @After
    public void stopKoin() throws Exception {
        // Stopping Koin lets the next test's application start it again without a clash.
        GlobalContext.INSTANCE.stopKoin();
        // Screens a test leaves resumed stay subscribed to the app's event bus: drop them with the test.
        Field topics = eventbus.EventBus.class.getDeclaredField("topics");
        // topics is private, so reflection reaches it; clearing it drops every subscriber at once.
        topics.setAccessible(true);
        ((Map<?, ?>) topics.get(null)).clear();
        // Work a test left running on the Rx threads must not answer in the next test.
        Schedulers.shutdown();
        Schedulers.start();
    }
}

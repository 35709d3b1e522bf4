package app;

import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric creates DailyRoundApplication (which starts Koin) for every test; Koin is global, so
 * each test stops it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** An object as the app's Koin modules build it. */
    public static <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }
}

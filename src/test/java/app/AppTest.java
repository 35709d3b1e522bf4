package app;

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
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }
}

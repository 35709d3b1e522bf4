/*
 * Runs whole screen flows on Robolectric against a stub server: the first sync and home screen,
 * the article list and its detail pager, deep links, update notices, the end of a session, and
 * push messages. The static helpers signedInHome, idle, shownPage, shownArticle, openArticle and
 * started are also used by other test classes. They rely on a session being set before a launch,
 * and on the main looper being pumped so that screens finish loading. Robolectric records started
 * activities without running them, so the tests take the intents from the shadows and build the
 * next screen themselves.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dao.MoleculeDao;
import app.support.PrefsHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.rentavik.idi.model.deeplink.DeepLinkParams;
import com.rentavik.idi.ui.AppUpdateActivity;
import com.rentavik.idi.ui.branch.DeepLinkActivity;
import com.rentavik.idi.ui.categories.activity.CategoriesActivity;
import com.rentavik.idi.ui.home.HomeActivity;
import com.rentavik.idi.ui.search.SearchActivity;
import com.rentavik.idi.ui.spotlight.activity.SpotlightDetailActivity;
import com.rentavik.idi.ui.sync.SyncActivity;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.services.MyInstanceIDListenerService;
import com.rentavik.veldavex.services.PushListenerService;
import com.rentavik.veldavex.ui.activity.InternalWebActivity;
import com.rentavik.veldavex.ui.activity.LoginActivity;
import com.rentavik.veldavex.ui.activity.NewSplashActivity;
import com.rentavik.veldavex.ui.activity.SettingActivity;
import server.ApiServer;
import session.AppSession;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The first sync, home, articles, deep links, server events and push, from the app's start. */
public class HomeFlowTest extends AppTest {
    /**
     * Some tests replace this server with one built from changed data, and they reassign this
     * field so that teardown stops the server actually in use.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        // The property carries this server's address, so it must be set before any screen is
        // launched.
        System.setProperty("veldavex.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("veldavex.api.url");
    }

    /**
     * Stores a signed-in session on the application before launching, so the start takes the
     * signed-in path. It returns whichever activity the launch ends on.
     */
    static Activity signedInHome() throws Exception {
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        return AppDriver.launch(2);
    }

    /**
     * Advances the main looper's clock in 20 steps of 100 ms, about two seconds of simulated time.
     * The 10 ms sleep between steps gives background threads a chance to post their results back.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Launching while signed in runs the first sync, which must leave four rows readable from the
     * molecule table. A second launch must still end on home.
     */
    @Test
    public void firstSyncFillsTheDatabaseOpensHomeAndIsSkippedNextStart() throws Exception {
        assertEquals(HomeActivity.class, signedInHome().getClass());
        // The query runs through io, and blockingGet waits for its single result.
        assertEquals(4, CoreLayerTest.io(() -> get(MoleculeDao.class).fetchMolecules("", 0).blockingGet()).size());
        assertEquals(HomeActivity.class, AppDriver.launch(1).getClass());
    }

    /**
     * Home must list the antibiotics article above the fever article and show a dialog whose
     * accept button opens settings. Tapping an article card or a header control must start the
     * matching screen.
     */
    @Test
    public void homeListsArticlesNewestOrderFirstAndOpensEachScreen() throws Exception {
        Activity home = signedInHome();
        idle();
        List<String> texts = AppDriver.visibleTexts(home);
        int antibiotics = texts.indexOf("When antibiotics help");
        // The visible texts are the assertion message, so a failure shows what home displayed. The
        // comparison also fails if the fever title is missing, because its index would then be -1.
        assertTrue(texts.toString(), antibiotics >= 0 && antibiotics < texts.indexOf("Managing fever at home"));
        // The dialog that is showing on home is accepted first, and accepting it must start
        // settings.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.accept_button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later check sees
        // only what its own tap started.
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = home.findViewById(R.id.rvSpotlightList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(SpotlightDetailActivity.class.getName(), article.getComponent().getClassName());
        // Paired arrays: the button at each index must start the screen class at the same index.
        int[] buttons = {R.id.ibSetting, R.id.etSearch, R.id.tvCategories};
        Class<?>[] screens = {SettingActivity.class, SearchActivity.class, CategoriesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The page the detail screen's pager shows. */
    static View shownPage(FragmentActivity detail) throws InterruptedException {
        // Idling first lets the pager settle before its current item is read.
        idle();
        int page = ((ViewPager2) detail.findViewById(R.id.vpSpotlight)).getCurrentItem();
        // A FragmentStateAdapter tags each page fragment "f" followed by its item id, and that id
        // is the position unless the adapter overrides it.
        return detail.getSupportFragmentManager().findFragmentByTag("f" + page).getView();
    }

    /** The article the detail screen's pager shows. */
    static String shownArticle(FragmentActivity detail) throws InterruptedException {
        // The article reaches the web view as data with a base URL, so the shadow's last such load
        // holds the article's HTML.
        return shadowOf((WebView) shownPage(detail).findViewById(R.id.wvSpotlight)).getLastLoadDataWithBaseURL().data;
    }

    /** The detail screen of the article at the given position on home. */
    static FragmentActivity openArticle(int position) throws Exception {
        // Each call signs in and launches home again, then taps the card at the given position.
        Activity home = signedInHome();
        idle();
        ((RecyclerView) home.findViewById(R.id.rvSpotlightList)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tapped card's intent was only recorded, so the detail activity is built from that
        // intent here.
        return Robolectric.buildActivity(SpotlightDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Tapping the parent view of an article's category title must open the category listing,
     * marked with the spotlight source and given the category as parent. The listing must show the
     * category and its molecule, and pressing back must finish it.
     */
    @Test
    public void anArticlesCategoryOpensItsListingAndBackReturnsToTheArticle() throws Exception {
        FragmentActivity detail = openArticle(1);
        ((View) shownPage(detail).findViewById(R.id.tvCategoryTitle).getParent()).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("SPOTLIGHT", opened.getStringExtra("SOURCE"));
        assertEquals("cat-analgesics", opened.getStringExtra("parentId"));
        Activity categories = Robolectric.buildActivity(CategoriesActivity.class, opened).setup().get();
        idle();
        List<String> texts = AppDriver.visibleTexts(categories);
        assertTrue(texts.toString(), texts.contains("Analgesics") && texts.contains("Paracetamol"));
        // Back must finish the listing rather than keep it open, which returns to the article
        // underneath.
        categories.onBackPressed();
        assertTrue(categories.isFinishing());
    }

    /**
     * The article's web view client takes over a tapped link and opens the in-app web screen on
     * that URL. That screen's cache client then keeps a stylesheet from the content network under
     * the app's cache directory.
     */
    @Test
    public void aLinkInAnArticleOpensTheInAppWebPage() throws Exception {
        WebView web = shownPage(openArticle(1)).findViewById(R.id.wvSpotlight);
        // A true result means the web view does not load the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ref.example/fever"));
        // started skips any other screens that were started, until it finds the in-app web
        // screen's intent.
        Activity page = Robolectric.buildActivity(InternalWebActivity.class, started(InternalWebActivity.class)).setup().get();
        assertEquals("https://ref.example/fever", shadowOf((WebView) page.findViewById(R.id.internal_act_web_view)).getLastLoadedUrl());
        // a stylesheet from the content network (which pages with html content load) is kept in the app's own cache
        WebView internal = page.findViewById(R.id.internal_act_web_view);
        // A non-null response means the cache client answered the request itself, instead of
        // letting the web view fetch it.
        assertTrue(new app.ui.WebViewCacheClient().shouldInterceptRequest(internal, "https://cdn.example/app/css/fc.css") != null);
        // The stylesheet must now exist as a file under the cache directory.
        assertTrue(new java.io.File(page.getCacheDir(), ".AppCache/Assets/css/fc.css").exists());
    }

    /**
     * The pager opens on the tapped article and can page to the others. Sharing builds a chooser
     * whose inner intent holds the shown article's link, and an intent that carries only an id
     * opens that article.
     */
    @Test
    public void articleDetailPagesFromTheTappedArticleOrAnIdAndSharesALink() throws Exception {
        FragmentActivity detail = openArticle(1);
        assertTrue(shownArticle(detail).contains("Managing fever at home"));
        ((ViewPager2) detail.findViewById(R.id.vpSpotlight)).setCurrentItem(0);
        assertTrue(shownArticle(detail).contains("When antibiotics help"));
        detail.findViewById(R.id.btnShare).performClick();
        // The share goes through a system chooser, which wraps the real share intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link is for the article shown after paging, not for the one first tapped.
        assertEquals("veldavex://article/art-antibiotics?content_type=article&content_id=art-antibiotics", share.getStringExtra(Intent.EXTRA_TEXT));

        // This intent carries only the article id, so the screen has no home list to start from
        // and must load the article by that id.
        Intent byId = new Intent(detail, SpotlightDetailActivity.class).putExtra(SpotlightDetailActivity.KEY_SPOTLIGHT_ID, "art-fever");
        assertTrue(shownArticle(Robolectric.buildActivity(SpotlightDetailActivity.class, byId).setup().get()).contains("Managing fever"));
    }

    /**
     * A link followed while signed out lands on the splash screen with the link's parameters kept.
     * Once a session exists, following the sync screen opens the linked article, and so does
     * following the link again. A later start from the launcher goes home.
     */
    @Test
    public void anArticleLinkOpensTheArticleSignedInAndAfterSignInWhenSignedOutButNotOnTheNextLauncherStart() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("veldavex://article/art-fever?content_type=article&content_id=art-fever"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
        Activity splash = AppDriver.follow(link, 1);
        assertEquals(NewSplashActivity.class, splash.getClass());
        // The link's content id rides in the splash intent as a parcelable extra, so it is still
        // there when sign-in finishes.
        assertEquals("art-fever", ((DeepLinkParams) splash.getIntent().getParcelableExtra("deeplink_param")).getContentId());
        // Signed in (as the sign-in screens end: the session saved, then the first sync).
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        // The sync screen is followed as the sign-in screens would start it, and it must open the
        // article held from the link.
        Activity article = AppDriver.follow(new Intent(RuntimeEnvironment.getApplication(), SyncActivity.class), 2);
        assertEquals("art-fever", article.getIntent().getStringExtra(SpotlightDetailActivity.KEY_SPOTLIGHT_ID));
        article = AppDriver.follow(link, 2);
        assertEquals("art-fever", article.getIntent().getStringExtra(SpotlightDetailActivity.KEY_SPOTLIGHT_ID));
        // A start from the launcher is a new session, with no link.
        assertEquals(HomeActivity.class, AppDriver.launch(2).getClass());
    }

    /** The next screen started that is of the given class (others started before it are passed over). */
    static Intent started(Class<?> screen) throws InterruptedException {
        // Tries up to 100 times. Intents for other screens are taken off the queue and dropped,
        // and the looper is idled only when the queue is empty.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            if (next == null) {
                idle();
            }
        }
        throw new AssertionError("not started: " + screen);
    }

    /**
     * A server whose data sets an update threshold makes sync start the update screen, and that
     * screen's close button opens the store page. Then, with a different stored token, opening an
     * article must lead to sign-in and leave the session signed out.
     */
    @Test
    public void updateNoticeOpensTheUpdateScreenAndSessionEndSignsOut() throws Exception {
        server.stop();
        // The old server is stopped first, and the field is reassigned so that teardown stops the
        // replacement.
        server = ApiServer.start(0, dataWithUpdateBelow(75));
        // The property is set again because the replacement server has its own address.
        System.setProperty("veldavex.api.url", server.url());

        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-asha", "tok-asha-old", "ref-asha-1"));
        Robolectric.buildActivity(SyncActivity.class).setup();
        Activity update = Robolectric.buildActivity(AppUpdateActivity.class, started(AppUpdateActivity.class)).setup().get();
        assertTrue(AppDriver.visibleTexts(update).contains("A new version is out"));
        update.findViewById(R.id.btnErrorClose).performClick();
        assertEquals("https://play.example/app", shadowOf(update).getNextStartedActivity().getDataString());
        // (The expired token's refresh and replay is TokenRefreshInterceptorTest's.)

        get(PrefsHelper.class).putString("USER_TOKEN", "tok-ended");
        Robolectric.buildActivity(SpotlightDetailActivity.class, new Intent(update, SpotlightDetailActivity.class)
                .putExtra(SpotlightDetailActivity.KEY_SPOTLIGHT_ID, "art-fever")).setup();
        Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        // By the time the sign-in screen has been started, the session must report that it is
        // signed out.
        assertEquals(false, DailyRoundApplication.Companion.getApplication().getSession().isLoggedIn());
    }

    /**
     * Stub data with a minimum app version field added makes sync start the update screen, and
     * that screen must show its title from the app's string resources.
     */
    @Test
    public void anUpdateNeededReplyShowsTheUpdateScreenWithItsOwnTexts() throws Exception {
        server.stop();
        // The callback adds the minimum version property to the data object it receives.
        server = ApiServer.start(0, dataWith(data -> data.addProperty("minimum_app_version", 75)));
        System.setProperty("veldavex.api.url", server.url());
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        Robolectric.buildActivity(SyncActivity.class).setup();
        Activity update = Robolectric.buildActivity(AppUpdateActivity.class, started(AppUpdateActivity.class)).setup().get();
        // The title is compared with the string resource itself, so the check follows the app's
        // own text for this case.
        assertTrue(AppDriver.visibleTexts(update).contains(update.getString(R.string.update_needed_title)));
    }

    /**
     * Each of two article pushes must post a notification whose content intent opens that same
     * article. A new messaging token must be stored and also appear in a log line.
     */
    @Test
    public void eachArticlePushNotifiesAndOpensItsOwnArticleAndANewTokenGoesToCleverTap() throws Exception {
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        String[] articles = {"art-fever", "art-antibiotics"};
        for (String id : articles) {
            // setupService creates the service, and onMessageReceived gets a message whose data
            // holds a title plus the article's content type and id.
            Robolectric.setupService(PushListenerService.class).onMessageReceived(new RemoteMessage(Map.of(
                    "title", "New: " + id, "description", "An article", "content_type", "article", "content_id", id)));
            // Idling after each message lets its notification be posted before the next message
            // arrives.
            idle();
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The article id is taken back out of the title, which each push built as the "New: "
            // prefix followed by the id.
            String id = shadowOf(notification).getContentTitle().toString().substring("New: ".length());
            // The saved intent inside the pending intent is followed, as a tap on the notification
            // would launch it.
            Activity article = AppDriver.follow(shadowOf(notification.contentIntent).getSavedIntent(), 1);
            assertEquals(id, article.getIntent().getStringExtra(SpotlightDetailActivity.KEY_SPOTLIGHT_ID));
        }
        // The count is checked after the loop, because a loop over no notifications would pass
        // without checking anything.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        Robolectric.setupService(MyInstanceIDListenerService.class).onNewToken("fcm-1");
        // The new token must be written to the app's key-value store under this key.
        assertEquals("fcm-1", KeyValueStore.getInstance(RuntimeEnvironment.getApplication()).getString("gcmtokenid", null));
        // The same token must also show up in a log line under that tag.
        assertTrue(ShadowLog.getLogsForTag("CleverTap").stream().anyMatch(log -> log.msg.contains("fcm-1")));
    }
}

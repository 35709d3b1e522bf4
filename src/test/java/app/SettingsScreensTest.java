/*
 * Drives the settings screen, its offline download service, the share and web page screens and the
 * full-screen image viewer through taps and touch events. It checks the intents they start, the
 * texts they show and the database rows the download writes. Each test first starts a stub server
 * and stores a signed-in session. Small helpers read texts and visibility, tap and then pump the
 * main looper, accept the dialog a tap opens, and run the download service that settings started
 * until a given button appears.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.support.PrefsHelper;
import com.rentavik.idi.database.IdiDatabase;
import com.rentavik.idi.services.DownloadService;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.activity.FullScreenImageActivity;
import com.rentavik.veldavex.ui.activity.SettingActivity;
import com.rentavik.veldavex.ui.activity.ShareActivity;
import com.rentavik.veldavex.ui.activity.WebViewActivity;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import server.ApiServer;
import session.AppSession;

/** Settings with the offline download, the web page screens and the full-screen image viewer, as a user runs them. */
public class SettingsScreensTest extends AppTest {
    /**
     * Reassigned when the download test restarts the server on its old port.
     */
    private ApiServer server;
    /**
     * The application's shadow holds the service intents that were started and stopped, which the
     * download checks read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("veldavex.api.url", server.url());
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("veldavex.api.url");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a button; the settings buttons take the next tap only once the main thread has run on. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a settings button and accepts the dialog it opens. */
    private static void clickAndAccept(SettingActivity settings, int id) {
        click(settings, id);
        // The latest dialog has to be the one the tap opened. Accepting it and idling again lets
        // its action run.
        ShadowDialog.getLatestDialog().findViewById(R.id.accept_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the started download service, as the system would, until the screen shows the button. */
    private DownloadService runDownload(SettingActivity settings, int until) throws InterruptedException {
        // Robolectric only records that a service was started, so the intent is taken here and
        // must name the download service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // create and then startCommand, with no flags and start id 1, run the service as a first
        // start would.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        // Polls up to 500 times at 20 ms. The awaited button is the sign that the download reached
        // the expected end state.
        for (int i = 0; i < 500 && !shown(settings, until); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shown(settings, until));
        // The service is returned so that a caller can destroy it after a failed run.
        return service;
    }

    /**
     * With offline mode on and the last sync stored as two hours ago, the launch must start the
     * download service. In settings, a download runs to completion and a delete empties the brand
     * pages. A download followed by a cancel stops the service. With the server down a download
     * fails, and a retry succeeds once the server is back.
     */
    @Test
    public void offlineDownloadStartsCancelsRetriesAndDeletesAndTheSplashStartsItWhenASyncIsDue() throws Exception {
        get(PrefsHelper.class).putBoolean("files_offline_mode", true);
        get(PrefsHelper.class).putLong("last_sync_time", System.currentTimeMillis() - 2 * 3600_000L);
        DailyRoundApplication.downloadAllowed = true;
        AppDriver.launch(0);
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = screen.get();
        clickAndAccept(settings, R.id.download);
        // The cancel button shows as soon as the download is accepted, before the service has run.
        assertTrue(shown(settings, R.id.cancel));
        runDownload(settings, R.id.delete);
        assertEquals(settings.getString(R.string.downloaded_text), text(settings, R.id.tvProgress));
        IdiDatabase db = get(IdiDatabase.class);
        assertTrue(CoreLayerTest.io(() -> db.getBrandDetailDao().getPageCount()) > 0);

        clickAndAccept(settings, R.id.delete);
        assertTrue(shown(settings, R.id.download));
        // Deletion finishes off the main thread, so the page count is polled through io, up to 100
        // times, until it reaches zero.
        for (int i = 0; i < 100 && CoreLayerTest.io(() -> db.getBrandDetailDao().getPageCount()) > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, (int) CoreLayerTest.io(() -> db.getBrandDetailDao().getPageCount()));

        clickAndAccept(settings, R.id.download);
        clickAndAccept(settings, R.id.cancel);
        assertTrue(shown(settings, R.id.download));
        // The cancel must show up as a stop of the download service.
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The port is pulled out of the server address with a regex, so that the restarted server
        // answers at the address the app already holds.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+).*", "$1"));
        server.stop();
        clickAndAccept(settings, R.id.download);
        // With the server stopped, the run ends on the retry button. The service is destroyed
        // before the server comes back.
        runDownload(settings, R.id.retry).onDestroy();
        server = ApiServer.start(port, Paths.get("stubs/server/data.json"));
        // Retrying must start a new service run, and this one reaches the delete button.
        click(settings, R.id.retry);
        runDownload(settings, R.id.delete);
        screen.destroy();
    }

    /**
     * Settings must show the version and user id, and each entry must start its screen. Invite
     * logs an analytics event and opens the share screen, rate opens the store, about and terms
     * open web pages, and the two mail entries open mail with their own subjects.
     */
    @Test
    public void settingsShowTheUserAndOpenShareStoreWebPagesAndMail() throws Exception {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = screen.get();
        assertEquals("v2.10.0di", text(settings, R.id.tvVersion));
        assertEquals("usr-ben", text(settings, R.id.tvUserId));

        click(settings, R.id.invite);
        assertTrue(ShadowLog.getLogsForTag("CleverTap").stream().anyMatch(log -> log.msg.contains("Screen=Invite") && log.msg.contains("Category=Hamburger")));
        Intent invite = shadowOf(settings).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, invite).setup().get();
        View whatsApp = share.findViewById(R.id.share_whatsapp);
        // This button is driven with a raw down and up touch at one point, not with performClick.
        whatsApp.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        whatsApp.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        click(share, R.id.share_email);
        click(share, R.id.invite_other_way);
        // The shadow hands back the most recently started intent first, so the three share starts
        // are read in reverse tap order.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        assertEquals("com.google.android.gm", shadowOf(share).getNextStartedActivity().getPackage());
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());

        click(settings, R.id.action_rate_us);
        // This start is read from the application's shadow rather than from the activity's.
        assertEquals("market://details?id=com.rentavik.veldavex", shadowOf(app).getNextStartedActivity().getDataString());
        click(settings, R.id.about_us);
        assertEquals("https://publisher.example/about", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        click(settings, R.id.privacy_and_terms);
        assertEquals("https://publisher.example/terms", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        // Both mail entries must use the same recipient and differ only in their subject.
        for (int id : new int[] {R.id.contact_us, R.id.report_copyright}) {
            click(settings, id);
            Intent mail = shadowOf(settings).getNextStartedActivity();
            assertEquals("feedback@publisher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals(id == R.id.contact_us ? "IDI feedback" : "Report Copyright Issue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        screen.destroy();
    }

    /**
     * A web screen opened from a bookmark intent must load its page and keep it when the activity
     * is recreated. In an article, an image's click calls a JavaScript interface, and that call
     * must open the full-screen viewer on the image.
     */
    @Test
    public void webScreensLoadAndAnArticlesImageOpensTheViewer() throws Exception {
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createBookmarkIntent(app, 1)).setup();
        assertEquals("https://publisher.example/terms", shadowOf((WebView) page.get().findViewById(R.id.free_web_view)).getLastLoadedUrl());
        // turning the screen keeps the page
        assertEquals("https://publisher.example/terms", shadowOf((WebView) page.recreate().get().findViewById(R.id.free_web_view)).getLastLoadedUrl());

        WebView web = HomeFlowTest.shownPage(HomeFlowTest.openArticle(1)).findViewById(R.id.wvSpotlight);
        // The article HTML must route each image's click to the interface registered under the
        // name "img".
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img onclick=\"img.performClick(this.src);\" src=\"https://img.example/fever.png\">"));
        Object img = shadowOf(web).getJavascriptInterface("img");
        // The interface object's class is not visible to this test, so its method is looked up by
        // name and made accessible, then called as the page script would call it.
        java.lang.reflect.Method click = img.getClass().getMethod("performClick", String.class);
        click.setAccessible(true);
        click.invoke(img, "https://img.example/fever.png");
        // Any screens started before the viewer are skipped.
        Intent intent = HomeFlowTest.started(FullScreenImageActivity.class);
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        assertEquals("https://img.example/fever.png", viewer.getIntent().getStringExtra("image_path"));
        assertTrue(viewer.findViewById(R.id.full_screen_image) != null);
    }

    /**
     * Built from three URLs with the second as the starting image, the pager must open at index 1.
     * After paging to the last image it must still have three pages and contain an image view.
     */
    @Test
    public void theImageViewerPagesThroughItsImages() throws Exception {
        String[] urls = {"https://publisher.example/1.png", "https://publisher.example/2.png", "https://publisher.example/3.png"};
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class,
                FullScreenImageActivity.createIntentForUrls(app, urls, urls[1])).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Idling lets the page change settle before the adapter and views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.findViewById(R.id.full_screen_image) != null);
    }
}

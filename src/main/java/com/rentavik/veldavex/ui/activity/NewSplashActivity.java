/*
 * Splash screen that picks where the app goes after launch. With a logged-in session, the user is
 * identified to analytics. A sync-or-home decision is then posted on the Handler after 1250 ms,
 * and a content download may be started alongside it. With no session, a background task scans
 * launcher activities for a related app. If one is found, the activity registers an auto-sign
 * receiver and arms a 10-second fallback; if not, it goes straight to onboarding. Every deferred
 * step goes through the single Handler built in onCreate, which onDestroy clears along with the
 * task and the receiver.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.services.AutoSignReceiver;
import com.rentavik.idi.services.DownloadService;
import com.rentavik.idi.ui.home.HomeActivity;
import com.rentavik.idi.ui.sync.SyncActivity;

import java.util.List;

import analytics3.AnalyticsTracker;
import org.koin.java.KoinJavaComponent;
import kotlin.Lazy;
import session.AppSession;
import session.UserProfile;
import app.support.PrefsHelper;
import app.ui.util.AppLogger;
import app.ui.util.AuthUtils;
import app.ui.util.NetworkUtils;

public class NewSplashActivity extends BaseActivity {

    private static final String LOG_TAG = NewSplashActivity.class.getSimpleName();
    /**
     * Resolved through Koin only on the first getValue(), so the preference store is looked up
     * only when the sync or download checks run.
     */
    private final Lazy<PrefsHelper> preferenceStore = KoinJavaComponent.inject(PrefsHelper.class);
    /**
     * Wall-clock time recorded in onCreate; navigateToOnboarding measures the elapsed time against
     * it when it picks a delay.
     */
    private long startTimeMillis;
    /**
     * Handler created on the main thread in onCreate. Delayed navigation, the fallback and the
     * progress-bar reveal are all posted here, so onDestroy can drop them with one
     * removeCallbacksAndMessages call.
     */
    private Handler handler;

    // Logged out flow: if another app of the same family is installed, wait for an
    // auto sign broadcast. If none arrives within 10 seconds, the fallback runner
    // takes the user to OnBoardingActivity.
    private Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            // no auto sign arrived in time, go to OnBoardingActivity right away
            navigateToOnboarding(true, null);
        }
    };

    /**
     * Set by the background scan and later passed to OnBoardingActivity as the
     * is_family_app_present extra. It stays false on the logged-in path because the scan never
     * runs there.
     */
    boolean familyAppPresent = false;

    // Looks for another launcher app of the same family
    private AsyncTask<Void,Void,Boolean> checkInstalledAppsTask = new AsyncTask<Void, Void, Boolean>() {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Queries every activity that handles MAIN with the LAUNCHER category, so only apps
            // that have a launcher entry are considered.
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            final PackageManager packageManager = getPackageManager();
            List<ResolveInfo> allApps = packageManager.queryIntentActivities(i, 0);
            for(int j=0; j<allApps.size(); j++) {
                ResolveInfo ri = allApps.get(j);
                String packageName = ri.activityInfo.packageName;
                if (packageName != null) {
                    // Stops at the first package that starts with either prefix and is not this
                    // app's own package. If the list is empty the loop does not run and false is
                    // returned.
                    if((packageName.startsWith("com.rentavik") || packageName.startsWith("com.marrow"))
                            && !"com.rentavik.veldavex".equals(packageName)) {
                        familyAppPresent = true;
                        break;
                    }
                }
            }
            return familyAppPresent;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so the receiver registration and the Handler
            // posts that follow happen on the UI thread.
            onFamilyAppCheckResult(result);
        }
    };

    private void onFamilyAppCheckResult(boolean appInstalled) {
        if(appInstalled) {
            // Whichever fires first, the receiver or the fallback, decides the route. On a
            // successful broadcast the receiver cancels the fallback and unregisters itself;
            // otherwise onDestroy unregisters it.
            AutoSignReceiver.register(context, autoSignReceiver);
            // navigate to On Boarding if no auto sign arrives within 10 seconds
            handler.postDelayed(fallbackRunnable, 10000L);
        } else {
            navigateToOnboarding(false, null);
        }
    }

    /**
     * Handles the auto-sign broadcast by parsing userId and user_data into a UserProfile. Only a
     * successful parse leads to ReturningUserWelcomeActivity. A broadcast that fails to parse is
     * ignored and leaves the fallback timer running.
     */
    BroadcastReceiver autoSignReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logWithTag("AutoSignReceiver", "Signature recieved in UI");
            String userInfoStr = intent.getStringExtra("user_data");
            String autoAuthToken = intent.getStringExtra("token");
            String userId = intent.getStringExtra("userId");
            String autoRefreshToken = intent.getStringExtra("refresh_token");
            String captureApiVersion = intent.getStringExtra("exchange_api_version");

            UserProfile sessionUserProfile = AuthUtils.parseUserProfile(userId, userInfoStr);
            if (sessionUserProfile != null) {
                AppLogger.log(LOG_TAG +": LOGIN INFO FOUND");
                // A missing or empty exchange_api_version is replaced with v2 before it is passed
                // to the welcome intent.
                if(captureApiVersion == null || captureApiVersion.length() == 0) {
                    captureApiVersion = "v2";
                }
                AppLogger.log(LOG_TAG +": "+userInfoStr);
                Intent welcomeIntent = ReturningUserWelcomeActivity.createIntent(NewSplashActivity.this, userId, userInfoStr, autoAuthToken, autoRefreshToken, captureApiVersion);
                // Passing the welcome intent makes startOnboarding launch it instead of a plain
                // OnBoardingActivity intent.
                navigateToOnboarding(false, welcomeIntent);
                // Cancelling the fallback and unregistering here stop the timer or a later
                // broadcast from posting a second navigation.
                handler.removeCallbacks(fallbackRunnable);
                AutoSignReceiver.unregister(NewSplashActivity.this.context, autoSignReceiver);
                AppLogger.log(LOG_TAG +": Stop fallback runner");
            }
        }
    };

    /**
     * Wraps startOnboarding in a Runnable and posts it on the Handler. A forceful call posts it
     * with no delay; otherwise the delay is derived from startTimeMillis.
     */
    private void navigateToOnboarding(boolean forceful, final Intent welcomeIntent) {
        Runnable moveToOnBoardingRunnable = () -> startOnboarding(welcomeIntent);

        if (forceful) {
            handler.post(moveToOnBoardingRunnable);
            AppLogger.log(LOG_TAG +": FORCEFULLY TAKING TO ONBOARDING");
        } else {
            long currTime = System.currentTimeMillis();
            long elapsedTime = currTime - startTimeMillis;
            long remainingTime = Math.max(elapsedTime, 0L);
            if(elapsedTime > 0L) {
                remainingTime = Math.min(remainingTime, 1250L);
            }
            handler.postDelayed(moveToOnBoardingRunnable, remainingTime);
            AppLogger.log(LOG_TAG + ": GO TO ONBOARDING delay at:" + remainingTime);
        }
    }

    /**
     * A null intent means plain onboarding. Whichever intent is launched gets the family-app flag,
     * and the splash then finishes so Back does not return to it.
     */
    private void startOnboarding(Intent intent) {
        if(intent == null) {
            intent = new Intent(NewSplashActivity.this, OnBoardingActivity.class);
        }
        getString(R.string.onboarding_transition_ref);
        intent.putExtra("is_family_app_present", familyAppPresent);
        startActivity(intent);
        finish();
        AppLogger.log(LOG_TAG +": TAKING TO ONBOARDING");
    }

    /**
     * After the delay, the device must be online, have no recorded last_home_sync_time and pass
     * isSyncDue with 60 to be sent to SyncActivity. Every other case, offline included, opens
     * HomeActivity.
     */
    private void scheduleSyncCheck(long delay) {
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected(DailyRoundApplication.appContext)) {
                            //Take to sync only if no sync has happened before.
                            if (preferenceStore.getValue().getLong(
                                    "last_home_sync_time", 0L) == 0L &&
                                    preferenceStore.getValue().isSyncDue(
                                            "last_home_sync_time",
                                            60)) {
                                Intent syncIntent = new Intent(NewSplashActivity.this, SyncActivity.class);
                                startActivity(syncIntent);
                                finish();
                            } else {
                                openHome();
                            }
                        } else {
                            openHome();
                        }
                    }
                }, delay
        );
    }

    /**
     * Starts HomeActivity and finishes the splash so it drops out of the back stack.
     */
    private void openHome() {
        //Open home
        Intent homeIntent = new Intent(NewSplashActivity.this, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Starts the download service when downloads are allowed, the device is
     * connected and a sync is due.
     * Without a previous sync, downloads are disallowed and the files are marked
     * as not downloaded.
     */
    private void startDownloadIfNeeded() {
        if (preferenceStore.getValue().getLong("last_sync_time", 0L) == 0L) {
            DailyRoundApplication.downloadAllowed = false;
            KeyValueStore.getInstance(this).put("files_download_completed", Boolean.FALSE);
        }
        // downloadAllowed is a static field on DailyRoundApplication, so a false written just
        // above is seen by every reader of that field.
        if (DailyRoundApplication.downloadAllowed && NetworkUtils.isConnected(DailyRoundApplication.appContext) &&
                preferenceStore.getValue().isSyncDue("last_sync_time",
                        60)) {
            Intent intent = new Intent(NewSplashActivity.this, DownloadService.class);
            startService(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, so the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        //Identify the AnalyticsTracker user.
        AppSession session = ((DailyRoundApplication) getApplicationContext()).getSession();
        // startTimeMillis and handler are set before either branch posts work, because both
        // branches and the task callback rely on them.
        startTimeMillis = System.currentTimeMillis();
        handler = new Handler();
        // A null or logged-out session takes the family-app scan path.
        if (session != null && session.isLoggedIn()) {
            AnalyticsTracker.identifyUser(session);
            //After the splash delay, go to sync or home.
            scheduleSyncCheck(1250L);
            //Download content if needed
            startDownloadIfNeeded();
        } else {
            // execute task that checks for installed apps
            checkInstalledAppsTask.execute((Void[])null);
            // show progress bar after 4 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs only if the splash is still alive after 4 seconds, since onDestroy
                    // removes this pending callback.
                    View pr = findViewById(R.id.progress_bar);
                    pr.setVisibility(View.VISIBLE);
                }
            }, 4000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the AsyncTask makes onCancelled run instead of onPostExecute, so no receiver
        // is registered and nothing is posted after destruction.
        checkInstalledAppsTask.cancel(true);
        // A null token removes every pending callback and message: the fallback, the navigation,
        // the sync check and the progress reveal.
        handler.removeCallbacksAndMessages(null);
        // Called on every destroy, including paths where the receiver was never registered or was
        // already unregistered on success.
        AutoSignReceiver.unregister(context, autoSignReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean isTransitionEnabled() {
        return false;
    }
}

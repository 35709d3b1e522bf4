package com.rentavik.veldavex.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kotlin.Lazy;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.ui.customviews.MaterialTextView;
import com.rentavik.idi.services.DownloadService;

import org.koin.java.KoinJavaComponent;

import analytics3.Action;
import analytics3.AnalyticsTracker;
import analytics3.Category;
import analytics3.Screen;

import app.common.BuildFlags;

import auth.BrandSyncRepository;

import app.support.EventTracker;
import app.support.PrefsHelper;

import app.ui.Dialogs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.util.DeviceUtil;
import app.ui.util.NetworkUtils;

import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    /**
     * Each dependency is resolved through Koin the first time getValue() is called, not when the
     * activity is constructed.
     */
    private final Lazy<BrandSyncRepository> authManager = KoinJavaComponent.inject(BrandSyncRepository.class);
    private final Lazy<PrefsHelper> prefsHelper = KoinJavaComponent.inject(PrefsHelper.class);
    private final Lazy<EventTracker> offlineContentManager = KoinJavaComponent.inject(EventTracker.class);
    /**
     * True while a download is believed to be running; onResume calls retryDownload when it is
     * set, so the service is started again after the screen returns.
     */
    boolean downloading = false;
    private MaterialTextView offlineStatusText;
    private KeyValueStore appPreferences;
    MaterialTextView cancel;
    MaterialTextView delete;
    MaterialTextView download;
    MaterialTextView retry;
    DRTextView tvProgress;
    ProgressBar progressBar;
    MaterialTextView tvVersion;
    MaterialTextView tvUserId;
    /**
     * Drops every broadcast unless offline mode is on, no cancel flag is stored and the download
     * is not already complete. An accepted broadcast is handled by the first rule that matches: a
     * cancel extra, then a non-empty progress_text, then the numeric progress. For example, an
     * intent carrying only progress 42.6 reaches updateDownloadProgress and shows "43%".
     */
    private BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean keepFilesOffline = prefsHelper.getValue().getBoolean("files_offline_mode", false);
            boolean downloadCancelled = appPreferences.getBoolean("files_download_canceled", false);
            if (!keepFilesOffline || downloadCancelled || DailyRoundApplication.offlineDownloaded) {
                return;
            }
            // A missing progress extra defaults to 0, which updateDownloadProgress treats as the
            // start of a download.
            float progress = intent.getFloatExtra("progress", 0);
            String progressText = intent.getStringExtra("progress_text");
            // A cancel from the service stops it and moves to state 4 so that only retry is
            // offered. It also stores the canceled flag so onCreate opens in the interrupted state
            // next time.
            if (intent.getBooleanExtra("download_canceled", false)) {
                stopService(new Intent(SettingActivity.this, DownloadService.class));
                downloadState = 4;
                updateDownloadViews();
                appPreferences.put("files_download_canceled", true);
                offlineStatusText.setText(R.string.download_interrupt);
            } else if (!TextUtils.isEmpty(progressText)) {
                downloadState = 2;
                updateDownloadViews();
                offlineStatusText.setText(progressText);
            } else {
                updateDownloadProgress(progress);
            }
        }
    };
    /**
     * Holds one of the values listed above updateDownloadViews; every change is followed by a call
     * to updateDownloadViews to show it.
     */
    private int downloadState;

    /**
     * Clears the offline flags in both stores and the static flag, stops the service and returns
     * to state 3, which shows the download button again. The status HTML is built after
     * offlineDownloaded is set to false, so it always reads "No".
     */
    private void resetDownload() {
        appPreferences.getBoolean("files_download_canceled", false);
        appPreferences.put("keep_files_offline", false);
        prefsHelper.getValue().putBoolean("files_offline_mode", false);
        prefsHelper.getValue().putBoolean("download_completed", false);
        stopService(new Intent(SettingActivity.this, DownloadService.class));
        downloadState = 3;
        updateDownloadViews();
        DailyRoundApplication.offlineDownloaded = false;
        KeyValueStore.getInstance(this).put("files_download_completed", false);
        downloading = false;
        offlineAvailabilityHtml = getString(R.string.offline_availability, DailyRoundApplication.offlineDownloaded ? "<b>Yes</b>" : "<b>No</b>");
        offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
    }

    /**
     * The single dialog shared by both confirmation flows; the title, message and button views
     * below are looked up from it once in onCreate.
     */
    private Dialog dialog;
    private MaterialTextView dialogTitle;
    private MaterialTextView dialogMessage;
    private Button dialogAcceptButton;
    private MaterialTextView dialogCancelButton;
    /**
     * The last status HTML chosen for offlineStatusText; it is always rendered through
     * Html.fromHtml.
     */
    private String offlineAvailabilityHtml;

    /**
     * Clears the stored cancel flag and then asks for confirmation; the dialog's accept button
     * calls resetDownload.
     */
    @OnClick
    public void cancelDownload() {
        appPreferences.put("files_download_canceled", false);

        showCancelDownloadDialog(R.string.cancel_download,
                this::onCancelDownloadConfirmed);
    }

    // States: 1 not downloaded, 2 downloading, 3 download reset, 4 interrupted, 5 downloaded
    private void updateDownloadViews() {
        // States 4 and 5 leave tvProgress and progressBar as they were, so callers that need them
        // hidden set progressBar themselves. Any unlisted value hides all four buttons.
        switch (downloadState) {
            case 1:
            case 3:
                download.setVisibility(View.VISIBLE);
                retry.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 2:
                cancel.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                tvProgress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                retry.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                break;
            case 5:
                delete.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                break;

            default:
                cancel.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Splits progress into three bands: 100 or more means complete, 0 or less means just started,
     * and anything between shows a rounded percent. For example, 99.6 displays "100%" but stays in
     * state 2, because only a value of at least 100 finishes the download.
     */
    private void updateDownloadProgress(float progress) {
        if (progress >= 100f) {
            // Records the finished download against the current user before any state changes.
            offlineContentManager.getValue().trackOfflineDownload(getDailyRoundApplication().getCurrentUser());
            downloadState = 5;
            updateDownloadViews();
            offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
            // Setting the static flag and stored completion makes the receiver ignore later
            // broadcasts and makes onCreate start in state 5.
            DailyRoundApplication.offlineDownloaded = true;
            appPreferences.put("files_download_canceled", false);
            appPreferences.put("files_download_completed", true);
            prefsHelper.getValue().putBoolean("download_completed", true);
            downloading = false;
            offlineAvailabilityHtml = getString(R.string.offline_availability, DailyRoundApplication.offlineDownloaded ? "<b>Yes</b>" : "<b>No</b>");
            tvProgress.setText(R.string.downloaded_text);
            progressBar.setVisibility(View.GONE);
            offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
        } else {
            // A start broadcast resets the label to "0%" and marks the download as running,
            // without touching the bar's progress value.
            if (progress <= 0f) {
                downloadState = 2;
                updateDownloadViews();
                offlineAvailabilityHtml = getString(R.string.offline_availability, "<b>Downloading...</b> ");
                offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
                tvProgress.setText("0%");
                progressBar.setVisibility(View.VISIBLE);
                downloading = true;
            } else {
                downloadState = 2;
                updateDownloadViews();
                progressBar.setVisibility(View.VISIBLE);
                downloading = true;
                offlineAvailabilityHtml = getString(R.string.offline_availability, "<b>Downloading...</b> ");
                offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
                // Math.round on a float yields an int, so 42.4 shows "42%" and the bar gets 42.
                tvProgress.setText(Math.round(progress) + "%");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(Math.round(progress));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views it
        // fills, including tvVersion and tvUserId used below.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The action bar is present here because setSupportActionBar was just given the toolbar.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The dialog is built once here; both show methods rely on it and on the four views taken
        // from it.
        dialog = new Dialog(this, R.style.MaterialDialogSheet_No_Anim);
        dialog.setContentView(R.layout.dailog_offline_view_dailog);
        dialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        dialogMessage = dialog.findViewById(R.id.tvDialogMessage);
        dialogAcceptButton = dialog.findViewById(R.id.accept_button);
        dialogCancelButton = dialog.findViewById(R.id.cancel_button);
        setToolbarTitle(getString(R.string.action_settings), toolbar);
        offlineStatusText = (MaterialTextView) this.findViewById(R.id.offlinecheckbox_text);
        // The version label is a fixed string.
        tvVersion.setText("v2.10.0di");
        // Mended: the bound user id field was never filled, so the screen showed no user id.
        tvUserId.setText(getDailyRoundApplication().getCurrentUser());
        appPreferences = KeyValueStore.getInstance(this);
        appPreferences.getBoolean("keep_files_offline", false);
        boolean downloadCancelled = appPreferences.getBoolean("files_download_canceled", false);
        // A completed download wins over a stored cancel; with neither flag set, the screen starts
        // in state 1 with availability "No".
        if (DailyRoundApplication.offlineDownloaded) {
            downloadState = 5;
            offlineAvailabilityHtml = getString(R.string.offline_availability, "<b>Yes</b>");
            progressBar.setVisibility(View.GONE);
            tvProgress.setText(R.string.downloaded_text);
        } else if (downloadCancelled) {
            downloadState = 4;
            offlineAvailabilityHtml = getString(R.string.download_interrupt);
            progressBar.setVisibility(View.GONE);
        } else {
            downloadState = 1;
            offlineAvailabilityHtml = getString(R.string.offline_availability, "<b>No</b>");
        }

        updateDownloadViews();
        // Renders whichever status HTML the branch above chose.
        offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application-context LocalBroadcastManager that onStart and
        // onDownloadConfirmed register with.
        LocalBroadcastManager.getInstance(DailyRoundApplication.appContext)
                .unregisterReceiver(downloadProgressReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, "Setting");
        // Restarts the service when a download was running while the screen was away.
        if (downloading)
            retryDownload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart lets progress broadcasts update the views while the screen is
        // shown.
        LocalBroadcastManager.getInstance(DailyRoundApplication.appContext)
                .registerReceiver(downloadProgressReceiver, BuildFlags.BroadcastActions.progressFilter);
    }

    @OnClick
    public void retryDownload() {
        // Starts the service only with a network; otherwise a toast is shown and the current state
        // is kept.
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloadState = 2;
            updateDownloadViews();
            appPreferences.put("files_download_canceled", false);
            // The cancel flag is cleared before the service starts so that the receiver accepts
            // its broadcasts.
            startService(new Intent(this, DownloadService.class));
        } else {
            Toast.makeText(SettingActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void clickDelete() {
        // Asks before leaving offline mode; accepting runs onGoOnlineConfirmed.
        showConfirmDialog(R.string.go_online_title, R.string.go_online_msg, R.string.yes_go_online,
                this::onGoOnlineConfirmed);
    }

    @OnClick
    public void clickDownload() {
        // Asks before starting the offline download; accepting runs onDownloadConfirmed.
        showConfirmDialog(R
                        .string.enable_offline_mode_for_drug_database, R.string.offline_download_info,
                R.string.yes, this::onDownloadConfirmed);
    }

    @OnClick
    public void clickInvite() {
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.INVITE).setAction(Action.TAPPED);
        startActivity(new Intent(SettingActivity.this, ShareActivity.class));
    }

    @OnClick
    public void clickRateUs() {
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.RATE_US.setExtra("Menu Item")).setAction(Action.TAPPED);
        // Opens the rating page only when connected; the context field is inherited from
        // BaseActivity.
        if (NetworkUtils.isConnected(context)) {
            DeviceUtil.openAppRating(context);
        } else {
            Toast.makeText(context, getResources().getString(R.string.please_check_internet_settings), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick
    public void clickAboutUs() {
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.ABOUT_US).setAction(Action.TAPPED);
        startActivity(WebViewActivity.createUrlIntent(context, getString(R.string.about_us_url),
                getString(R.string.about_us_action_bar_text)));
    }

    @OnClick
    public void clickContactUs() {
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.CONTACT_US).setAction(Action.TAPPED);
        sendFeedbackEmail("IDI feedback");
    }

    @OnClick
    public void clickCopyright() {
        // Logs the tap under the CONTACT_US screen, like clickContactUs, and differs only in the
        // mail subject.
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.CONTACT_US).setAction(Action.TAPPED);
        sendFeedbackEmail("Report Copyright Issue");
    }

    /**
     * Builds a plain-text mail intent aimed at one fixed mail app package. If that app is missing,
     * startActivity throws ActivityNotFoundException and the same intent is offered through a
     * chooser instead.
     */
    private void sendFeedbackEmail(String subject) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                {"feedback@publisher.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.setPackage("com.google.android.gm");
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(Intent.createChooser(emailIntent, "Contact through"));
        }
    }

    @OnClick
    public void clickSignOut() {
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.SIGN_OUT).setAction(Action.TAPPED);
        Dialogs.showAlertDialog(context, getResources().getString(R.string.signout_text),
                this::onSignOutConfirmed);
    }

    @OnClick
    public void clickPrivacyAndTerms() {
        AnalyticsTracker.forCategory(Category.HAMBURGER).setScreen(Screen.TERMS_SERVICE).setAction(Action.TAPPED);
        startActivity(WebViewActivity.createBookmarkIntent(context, 1));
    }

    /**
     * Dismisses the shared dialog if it is showing, then rewrites its texts for a cancel prompt.
     * Accepting calls resetDownload directly and closes the dialog.
     */
    private void showCancelDownloadDialog(int title1,
                                          DialogInterface.OnClickListener onTitleClickListener) {
        Button acceptButton;
        MaterialTextView cancelButton;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // These look up the same views as dialogAcceptButton and dialogCancelButton, since both
        // come from the same dialog and ids.
        acceptButton = dialog.findViewById(R.id.accept_button);
        cancelButton = dialog.findViewById(R.id.cancel_button);
        dialogTitle.setText(R.string.are_you_sure);
        dialogMessage.setText(R.string.cancelling_download_msg);
        dialogAcceptButton.setText(R.string.cancel_download);
        dialogCancelButton.setText(R.string.dismiss);

        acceptButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDownload();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fills the shared dialog with the given title, message and accept label. Accepting invokes
     * the callback with the positive-button index and then dismisses; cancelling only dismisses.
     */
    private void showConfirmDialog(int title1, int description, int tvAccept,
                                   DialogInterface.OnClickListener onTitleClickListener) {

        Button acceptButton;
        MaterialTextView cancelButton;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        acceptButton = dialog.findViewById(R.id.accept_button);
        cancelButton = dialog.findViewById(R.id.cancel_button);
        dialogTitle.setText(title1);
        dialogMessage.setText(description);
        dialogAcceptButton.setText(tvAccept);
        dialogCancelButton.setText(R.string.cancel);

        acceptButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the value of DialogInterface.BUTTON_POSITIVE, which
                // onCancelDownloadConfirmed checks for.
                onTitleClickListener.onClick(dialog, -1);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Marks the app as logging out and starts the repository sign-out on the io scheduler without
     * waiting for it. When no background task is flagged, the session logs out at once. Otherwise
     * a progress dialog stays up until the task-complete broadcast arrives.
     */
    private void logout() {
        appPreferences.put("isloggingout", true);
        authManager.getValue().signOut().subscribeOn(Schedulers.io()).subscribe();
        if (!appPreferences.getBoolean("isbackgroundrunning", false))
            DailyRoundApplication.appComponent.getSession().logout();
        else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Logging out...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context1, final Intent intent) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The receiver removes itself after its first broadcast, so the session logout
                    // runs once for each sign-out.
                    LocalBroadcastManager.getInstance(SettingActivity.this).unregisterReceiver(this);
                    DailyRoundApplication.appComponent.getSession().logout();
                }
            }, BuildFlags.BroadcastActions.taskCompleteFilter);
        }
    }

    /**
     * Index -1 (positive button) resets the download; any other index only dismisses the dialog.
     */
    private void onCancelDownloadConfirmed(DialogInterface arg0, int index) {
        if (index == -1) {
            resetDownload();
        } else {
            arg0.dismiss();
        }
    }

    /**
     * Leaving offline mode clears the stored offline data and flags and returns to state 1, whose
     * only control is the download button.
     */
    private void onGoOnlineConfirmed(DialogInterface arg0, int index) {
        appPreferences.put("files_download_canceled", false);
        downloadState = 1;
        updateDownloadViews();
        authManager.getValue().clearOfflineData();
        prefsHelper.getValue().putBoolean("files_offline_mode", false);
        DailyRoundApplication.offlineDownloaded = false;
        offlineAvailabilityHtml = getString(R.string.offline_availability, "<b>No</b>");
        KeyValueStore.getInstance(SettingActivity.this).put("files_download_completed", false);
        offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));

    }

    /**
     * Needs a network. It starts the service and turns offline mode on, because the receiver drops
     * broadcasts while that preference is off. It then registers the receiver and returns result
     * code 100 to the caller.
     */
    private void onDownloadConfirmed(DialogInterface arg0, int index) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            startService(new Intent(SettingActivity.this, DownloadService.class));
            appPreferences.put("files_download_canceled", false);
            downloadState = 2;
            updateDownloadViews();
            prefsHelper.getValue().putBoolean("files_offline_mode", true);
            // When the download is not already complete, an empty string is formatted into the
            // availability text instead of "No".
            offlineAvailabilityHtml = getString(R.string.offline_availability, DailyRoundApplication.offlineDownloaded ? "<b>Yes</b>" : "");
            offlineStatusText.setText(Html.fromHtml(offlineAvailabilityHtml));
            tvProgress.setText("0%");
            LocalBroadcastManager.getInstance(DailyRoundApplication.appContext).registerReceiver(downloadProgressReceiver, BuildFlags.BroadcastActions.progressFilter);
            setResult(100);
        } else {
            Toast.makeText(SettingActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog and index are ignored; confirming always logs out.
     */
    private void onSignOutConfirmed(DialogInterface arg0, int index) {
        logout();
    }

}

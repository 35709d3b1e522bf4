/*
 * Runs one sync job per intent on the IntentService worker thread, chosen by the integer type
 * extra. Types 2 and 7 page through molecule sync; type 7 can then download offline files. Type 8
 * refreshes contacts and then uploads pending items. Each job checks the isloggingout flag before
 * every page and stops when it is set. Each handled intent sets isbackgroundrunning while it
 * works, then sends bg_task_complete with the task id over the LocalBroadcastManager.
 */
package com.rentavik.veldavex.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.database.ContentUris;
import com.rentavik.veldavex.database.KeyValueStore;

import contacts.ContactsSyncManager;

import app.model.TextValue;
import document.PageContainer;

import app.api.DataSyncHelper;

import app.ui.util.AppLogger;
import app.ui.util.NetworkUtils;

public class BackGroundService extends IntentService {

    /**
     * The service itself, used as the context for the sync helpers.
     */
    Context appContext = this;
    /**
     * Set from each intent in onHandleIntent and read by syncPharmaData to choose which progress
     * signal to send.
     */
    int taskType;
    private KeyValueStore prefs = KeyValueStore.getInstance(this);

    public BackGroundService() {
        super(BackGroundService.class.getName());
    }

    /**
     * Loops until a page reports no next page or 500 pages have run. A false result from
     * syncMolecules or the logout flag returns at once, skipping resetProgress and
     * clearLoginDataFlag; only a loop that ends on its own runs both. Types other than 2 broadcast
     * the preparing text before every page, while type 2 logs once on the main thread when page
     * reaches 1.
     */
    private void syncPharmaData() {
        int hasMorePages = 1;
        int page = 0;
        try {
            while (hasMorePages != 0 && page < 500) {
                if (taskType != 2) {
                    showPreparingProgress();
                } else if (page == 1) {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(BackGroundService::logMoleculesLoading);
                }
                boolean isLoggingOut = KeyValueStore.getInstance(this).getBoolean("isloggingout", false);
                if (isLoggingOut) {
                    return;
                }
                TextValue result = new TextValue();
                if (!DataSyncHelper.syncMolecules(appContext, result, 0)) {
                    return;
                }

                // The literal string "null" ends paging just like a real null; a nextPage of "abc"
                // with success true fetches another page.
                if (result.success && result.nextPage != null && !(result.nextPage.equals("null"))) {
                    hasMorePages = 1;
                } else {
                    hasMorePages = 0;
                }
                page++;
            }
            resetProgress();
            clearLoginDataFlag();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void logMoleculesLoading() {
        Log.d("PharmaFolders", "Molecules loading");
    }

    private ContactsSyncManager contactsSync;

    /**
     * The clear flag defaults to true, so the first run wipes the contacts table and stores -1 as
     * the last refresh time; -1 plus the 30-day interval is always below now, so a full refresh
     * follows. Otherwise a refresh runs only when the stored time is older than the interval, and
     * user-data upload runs either in the sync callback or straight away.
     */
    private void syncContacts() {
        final KeyValueStore store = KeyValueStore.getInstance(this);
        boolean shouldClearContacts = store.getBoolean("contacts_clear_flag", true);
        if (shouldClearContacts) {
            AppLogger.log("Clearing contacts..");
            store.put("contacts_clear_flag", Boolean.FALSE);
            store.put("contactslastrefreshts", -1);
            getContentResolver().delete(ContentUris.ConUris.notifyingUri, null, null);
        }
        long now = System.currentTimeMillis();
        long lastSync = KeyValueStore.getInstance(this).getLong("contactslastrefreshts", -1L);
        // Refresh contacts once every 30 days
        if ((lastSync + 2592000000L) < now) {
            // Kept in a field so onDestroy can cancel a sync that is still running.
            contactsSync = new ContactsSyncManager(this);
            contactsSync.start(new ContactsSyncManager.SyncCallback() {
                @Override
                public void onComplete(long total) {
                    AppLogger.log("Cont:Callback received");
                    syncUserData();
                    // The time is stored only after the upload in the callback returns, so a sync
                    // that never calls back leaves the contacts due for refresh on the next run.
                    store.put("contactslastrefreshts", System.currentTimeMillis());
                }
            });
            contactsSync.execute();
        } else {
            syncUserData();
        }
    }

    /**
     * Sets is_data_from_login to 0 on every pharma folder row, since both selection and its
     * arguments are null, and does so through the silent URI.
     */
    private void clearLoginDataFlag() {
        ContentValues v = new ContentValues();
        v.put("is_data_from_login", 0);
        getContentResolver().update(ContentUris.PharmaFolderUris.silentUri, v, null, null);
    }

    private void showPreparingProgress() {
        Intent i = new Intent("progress");
        i.putExtra("progress_text", "Preparing for download...");
        LocalBroadcastManager.getInstance(BackGroundService.this).sendBroadcast(i);
    }

    /**
     * Sends progress 0f to tell listeners the download progress is over.
     */
    private void resetProgress() {
        Intent i = new Intent("progress");
        i.putExtra("progress", 0f);
        LocalBroadcastManager.getInstance(BackGroundService.this).sendBroadcast(i);
    }

    /**
     * Uploads pending items page by page, up to 20 pages, while each page reports both success and
     * hasMoreData. A false result or the logout flag returns, and any throwable ends the loop
     * after its stack trace is printed.
     */
    private void syncUserData() {
        int hasMorePages = 1;
        int page = 0;
        while (hasMorePages != 0 && page < 20) {
            try {
                boolean isLoggingOut = KeyValueStore.getInstance(this).getBoolean("isloggingout", false);
                if (isLoggingOut) {
                    return;
                }
                PageContainer result = new PageContainer();
                if (!DataSyncHelper.uploadPendingItems(this, result, 0)) {
                    return;
                }

                hasMorePages = (result.success && result.hasMoreData) ? 1 : 0;
                page++;
            } catch (Throwable t) {
                t.printStackTrace();
                break;
            }

        }
    }

    public void downloadOfflineFiles() {
        DataSyncHelper.syncOutdatedItems(appContext);
    }

    @Override
    public void onDestroy() {
        if (contactsSync != null) {
            contactsSync.cancel();
            contactsSync = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an API client or network the intent is ignored before the running flag is set,
        // so no bg_task_complete is sent.
        if (((DailyRoundApplication) appContext.getApplicationContext()).getApiClient() == null || !NetworkUtils.isNetworkAvailable(appContext)) {
            return;
        }
        if (intent == null) {
            return;
        }

        // The default type 1 matches no case, so such an intent only toggles the flag and sends
        // the completion broadcast.
        taskType = intent.getIntExtra("type", 1);
        AppLogger.log("BackGroundService onHandleIntent " + taskType);
        prefs.put("isbackgroundrunning", Boolean.TRUE);

        switch (taskType) {
            case 2:
                KeyValueStore.getInstance(this).put("isStarted", Boolean.TRUE);
                syncPharmaData();
                break;
            // The offline download and the notification cancel run only when keep_files_offline is
            // true, even if the molecule sync returned early.
            case 7:
                syncPharmaData();
                boolean keepFilesOffline = KeyValueStore.getInstance(this).getBoolean("keep_files_offline", false);
                if (keepFilesOffline) {
                    downloadOfflineFiles();
                    // Cancel the ongoing notification
                    PushListenerService.cancelOngoingNotification(this);
                }
                break;
            case 8: {
                syncContacts();
                break;
            }
        }

        // Reached after every job, including one that returned early, so listeners are always told
        // the task ended.
        prefs.put("isbackgroundrunning", Boolean.FALSE);
        Intent i = new Intent("bg_task_complete");
        i.putExtra("task_id", taskType);
        LocalBroadcastManager.getInstance(BackGroundService.this).sendBroadcast(i);
    }
}

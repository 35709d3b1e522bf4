/*
 * Runs one DataSyncHelper call per public method on a newly started background thread, then hands
 * a result to an IntentCallback on the main thread: the object the helper worked on, or for
 * runBooleanAsync the boolean it returned. Each method builds a Runnable and starts a fresh Thread
 * for it. The worker calls the helper first and only then notifies, so the callback sees whatever
 * state the helper left in the object. Delivery goes through the application component's main
 * Handler; notifyCallback is the shared path and also marks the status object.
 */
package app.api;

import android.content.Context;

import com.rentavik.veldavex.DailyRoundApplication;

import callback.IntentCallback;

import document.LoginResponse;

public class BackgroundRunner {

    /**
     * The reason is forwarded unchanged, and the callback later receives the same response
     * instance that the helper was given.
     */
    public static void runWithCallback(final Context context, final LoginResponse response, final String reason, final IntentCallback<LoginResponse> callback) {




        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.handleSyncResult(context,response, reason,0);
                notifyCallback(callback, response);

            }
        };
        // A new Thread is created for every call, with no pool, so overlapping calls run their
        // helper work concurrently on separate threads.
        new Thread(task).start();
    }

    public static void runFetchAsync(final Context context,final SyncStatus status,final IntentCallback<SyncStatus> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.fetchData(context,status);
                notifyCallback(callback,status);

            }
        };
        new Thread(task).start();
    }

    public static void runUpdateAsync(final Context context,final LoginResponse response,final IntentCallback<LoginResponse> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.syncDeletedRecords(context,response);
                notifyCallback(callback,response);

            }
        };
        new Thread(task).start();
    }

    /**
     * Sets isFlagged on the worker thread before posting, so the flag is already true when the
     * callback runs on the main thread. With a null callback the flag is still set and only
     * delivery is skipped. LoginResponse and FeedbackRequest objects arrive here typed as
     * SyncStatus.
     */
    private static void notifyCallback(final IntentCallback callback, final SyncStatus status) {
        status.isFlagged = true;
        DailyRoundApplication.instance.getAppComponent().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The null check happens inside the posted Runnable, so every method accepts a
                // null callback and still does its sync work.
                if (callback != null) {
                    callback.onResult(status);
                }
            }
        });
    }

    public static void runMutateAsync(final Context context,final FeedbackRequest request,final IntentCallback<FeedbackRequest> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.syncUserData(context,request);
                notifyCallback(callback,request);

            }
        };
        new Thread(task).start();
    }

    public static void signUp(final Context context, final LoginResponse response, final IntentCallback<LoginResponse> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.signUp(context, response);
                notifyCallback(callback, response);

            }
        };
        new Thread(task).start();
    }

    public static void runRefreshAsync(final Context context, final LoginResponse response,final IntentCallback<LoginResponse> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.syncPendingUpdates(context,response);
                notifyCallback(callback,response);

            }
        };
        new Thread(task).start();
    }
    public static void runSyncAsync(final Context context,final LoginResponse response,final IntentCallback<LoginResponse> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataSyncHelper.syncWithRetry(context,response,0);
                notifyCallback(callback,response);

            }
        };
        new Thread(task).start();
    }

    /**
     * Unlike the other methods, this one bypasses notifyCallback, so no status object is flagged.
     * The boolean is held in a final local so the posted Runnable can read it on the main thread.
     */
    public static void runBooleanAsync(final Context context,final LoginResponse response,final IntentCallback<Boolean> callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                final boolean result = DataSyncHelper.syncAndReturn(context,response,0);

                DailyRoundApplication.instance.getAppComponent().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });

            }
        };
        new Thread(task).start();
    }


}

/*
 * startSync runs both types side by side, and each walks its cursor chain by calling syncType
 * again after every saved page. pendingTypes counts the types still running; the type that
 * finishes second writes the time and posts success. Any other error is logged and posted, and it
 * ends that type's chain.
 */
package app.sync

import androidx.lifecycle.MutableLiveData
import app.mvvm.base.BaseViewModel
import app.mvvm.base.RxExtensionsKt
import app.mvvm.base.UiState
import app.support.PrefsHelper
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.exceptions.ExceptionManager
import scheduler.SchedulerProvider

/**
 * The first sync before home: pages molecules (type 1) and spotlight articles (type 2) into the
 * database from their saved cursors, then stamps "last_home_sync_time". An empty page ends a type.
 */
class SyncViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val exceptionManager: ExceptionManager,
    private val dataManager: SyncDataRepository,
    private val drSharedPreference: PrefsHelper,
) : BaseViewModel() {
    val syncResult = MutableLiveData<UiState<Boolean>>()
    private var pendingTypes = 0

    fun startSync() {
        RxExtensionsKt.postData(syncResult, null)
        // Set before either chain starts, so the first type to finish cannot reach zero on its
        // own.
        pendingTypes = 2
        syncType(1)
        syncType(2)
    }

    private fun syncType(type: Int) {
        addDisposable(RxExtensionsKt.subscribeFlowable(
            dataManager.syncDataTab(type, dataManager.getLastHomeSyncNextUrl(type)), schedulerProvider,
            { page ->
                dataManager.setLastHomeSyncNextUrl(type, page.next)
                // The cursor is saved before the next call reads it back, so each step fetches
                // from where the last one stopped.
                if (page.next.isNullOrEmpty()) typeDone() else syncType(type)
            },
            { e ->
                if (e is EmptyListException) typeDone()
                else {
                    exceptionManager.logException(e)
                    RxExtensionsKt.postError(syncResult, e, null)
                }
            }
        ))
    }

    private fun typeDone() {
        // Starting from 2, type 1 finishing leaves 1 and nothing is written; type 2 finishing then
        // leaves 0 and the time is stamped.
        if (--pendingTypes == 0) {
            drSharedPreference.putLong("last_home_sync_time", System.currentTimeMillis())
            RxExtensionsKt.postSuccess(syncResult, true)
        }
    }
}

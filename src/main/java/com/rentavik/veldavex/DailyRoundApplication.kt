/*
 * Starts the shared services in onCreate, then acts as the process-wide holder that other code
 * reaches through the companion. The session is read lazily from the local_user table through the
 * content resolver and kept in memory once logged in. Setting it rewrites that row, and logout
 * drops the cached session and the local data. The companion's flags are shared by screens and
 * seeded at startup from the key-value store and shared preferences.
 */
package com.rentavik.veldavex

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import app.api.HttpClient
import app.di.AppModule
import app.di.NetworkModulesKt
import app.ui.ImageLoaderConfig
import callback.IntentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.rentavik.veldavex.database.AppDataWriter
import com.rentavik.veldavex.database.ContentUris
import com.rentavik.veldavex.database.KeyValueStore
import com.rentavik.veldavex.ui.activity.OnBoardingActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import session.AppSession
import java.util.UUID

/**
 * The Application class: the app component (HTTP client, main handler), the signed-in session, the
 * version, the per-run session id, and the app-wide flags the screens share.
 */
class DailyRoundApplication : Application() {

    /**
     * This reads the companion's lateinit field, so using it before onCreate throws.
     */
    val appComponent: AppComponent get() = DailyRoundApplication.appComponent

    val appConfig = AppConfig()

    /**
     * Volatile so a session cached by one thread is seen by reads on others, and the getter stores
     * only logged-in sessions here.
     */
    @Volatile
    private var signedIn: AppSession? = null

    /**
     * The signed-in user's session, kept in the local_user row so it outlives the process. Never
     * null: logged out, it is an empty session (isLoggedIn false). Setting it replaces the row.
     */
    var session: AppSession?
        get() = signedIn ?: readSession().also { if (it.isLoggedIn) signedIn = it }
        set(value) {
            // The value is cached even when it is logged out, and a non-null logged-out value is
            // then returned by the getter without reading the table.
            signedIn = value
            // The old row is deleted in every case, so a null or logged-out value ends with no
            // row, and only the insert goes through the notifying URI.
            contentResolver.delete(ContentUris.LocalUserUris.silentUri, null, null)
            if (value != null && value.isLoggedIn) {
                val row = ContentValues()
                row.put("user_id", value.userId)
                row.put("token", value.token)
                row.put("refresh_token", value.refreshToken)
                row.put("user_email", value.email)
                contentResolver.insert(ContentUris.LocalUserUris.notifyingUri, row)
            }
        }

    override fun onCreate() {
        super.onCreate()
        // instance, appContext and appComponent are assigned before any other initializer runs,
        // because reading a lateinit earlier throws.
        instance = this
        appContext = this
        DailyRoundApplication.appComponent = AppComponent()
        HttpClient.init(this)
        // Koin starts after HttpClient.init, with the application as its Android context and the
        // definitions of both modules.
        startKoin {
            androidContext(this@DailyRoundApplication)
            modules(AppModule.module, NetworkModulesKt.getKoinModule())
        }
        ImageLoaderConfig.initImageLoader(this)
        // The two flags come from different stores, the key-value store for the finished download
        // and DRSharedPreference for the offline choice, and both default to false when absent.
        offlineDownloaded = KeyValueStore.getInstance(this).getBoolean("files_download_completed", false)
        downloadAllowed = getSharedPreferences("DRSharedPreference", 0).getBoolean("files_offline_mode", false)
    }

    /**
     * Only the first row counts, and a null cursor or an empty table gives a session with all
     * three values null. use closes the cursor even when a missing column makes
     * getColumnIndexOrThrow throw.
     */
    private fun readSession(): AppSession {
        contentResolver.query(ContentUris.LocalUserUris.silentUri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                val session = AppSession(it.getString(it.getColumnIndexOrThrow("user_id")),
                    it.getString(it.getColumnIndexOrThrow("token")), it.getString(it.getColumnIndexOrThrow("refresh_token")))
                session.email = it.getString(it.getColumnIndexOrThrow("user_email"))
                return session
            }
        }
        return AppSession(null, null, null)
    }

    /** The signed-in user's id, as the analytics events name the user. */
    fun getCurrentUser(): String? = session?.userId

    fun getFirebaseAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(this)

    /**
     * This queues the runnable on the main looper, so a caller on any thread has it run on the
     * main thread after work already queued.
     */
    fun post(runnable: Runnable) {
        appComponent.mainHandler.post(runnable)
    }

    /**
     * The screen a push notification opens: the deep-link screen, which opens the content directly
     * for a signed-in user and goes through the splash otherwise. The caller adds the content extras.
     */
    fun createPushIntent(context: Context, contentType: String?, contentId: String?, title: String?, callback: IntentCallback<Intent>) {
        // The target is named by a class-name string. The flags start it in a new task and clear
        // any activities above an existing instance of it.
        val intent = Intent().setClassName(context, "com.rentavik.idi.ui.branch.DeepLinkActivity")
        intent.putExtra("direct_launch", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        callback.onResult(intent)
    }

    /** Ends the session: clears it, the local data and the stored tokens, then opens the onboarding screen. */
    fun logout() {
        // Dropping the cached session makes the next session read query local_user again.
        signedIn = null
        AppDataWriter.clearAllData(this)
        // commit writes synchronously, so the tokens are removed before onboarding starts.
        getSharedPreferences("DRSharedPreference", 0).edit().remove("USER_TOKEN").remove("USER_REFRESH_TOKEN").commit()
        offlineDownloaded = false
        // NEW_TASK lets the application context start an activity, and CLEAR_TASK empties the
        // existing task so back cannot reach earlier screens.
        startActivity(Intent(this, OnBoardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Image settings for the image loader. */
    class AppConfig {
        /**
         * ARGB_8888 keeps four bytes per pixel, including alpha.
         */
        val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    }

    /**
     * This and the next getter go through the session getter, so while logged out each call
     * queries local_user again.
     */
    fun getRefreshToken(): String? = session?.refreshToken

    fun getSignedInUserId(): String? = session?.userId


    companion object {
        /**
         * It is set in onCreate, and getApplication and getAppContext throw if called before that.
         */
        lateinit var instance: DailyRoundApplication

        @JvmField
        var appContext: Context? = null

        /** The app component of the running application (set in onCreate). */
        lateinit var appComponent: AppComponent

        /** The offline drug database is downloaded (registry files_download_completed). */
        @JvmField
        var offlineDownloaded = false

        /** The user chose to keep the drug database offline; the splash may start the download. */
        @JvmField
        var downloadAllowed = false

        /** The next home screen should sync first; a login sets it false. */
        @JvmField
        var needsSync = true

        @JvmField
        var isGuest = true

        @JvmField
        val osName: String = "Android " + Build.VERSION.RELEASE

        /**
         * It is made once when the companion initializes, so it changes only when the process
         * restarts.
         */
        private val sessionId: String = UUID.randomUUID().toString()

        fun getApplication(): DailyRoundApplication = instance

        fun getAppContext(): Context = instance

        var offlineDialogShown = false

        fun getVersionName(): String? =
            instance.packageManager.getPackageInfo(instance.packageName, 0).versionName

        /**
         * The app's own package info is read on every call, and the int versionCode is deprecated,
         * hence the suppression.
         */
        @Suppress("DEPRECATION")
        fun getVersionCode(): Int =
            instance.packageManager.getPackageInfo(instance.packageName, 0).versionCode

        /** One id for this run of the app, sent as Dr-Session-Id by the legacy client. */
        @JvmStatic
        fun getSessionId(context: Context): String = sessionId
    }
}

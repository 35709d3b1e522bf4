package com.rentavik.veldavex

import android.app.Application
import android.content.Context
import android.os.Build
import app.api.HttpClient
import app.di.AppModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import session.AppSession
import java.util.UUID

/**
 * The Application class. So far it carries what the network layer needs: the app component (HTTP
 * client, main handler), the signed-in session, the version and the per-run session id.
 */
class DailyRoundApplication : Application() {

    val appComponent: AppComponent by lazy { AppComponent() }

    /** The signed-in user's session; null until a login, sign-up or token call succeeds. */
    @Volatile
    var session: AppSession? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        HttpClient.init(this)
        startKoin {
            androidContext(this@DailyRoundApplication)
            modules(AppModule.module)
        }
    }

    fun getRefreshToken(): String? = session?.refreshToken

    fun getSignedInUserId(): String? = session?.userId

    fun logout() = eventbus.EventBus.post("app_events", eventbus.Event(data = "logout_event"))

    companion object {
        lateinit var instance: DailyRoundApplication

        @JvmField
        val osName: String = "Android " + Build.VERSION.RELEASE

        private val sessionId: String = UUID.randomUUID().toString()

        fun getApplication(): DailyRoundApplication = instance

        fun getAppContext(): Context = instance

        var offlineDialogShown = false

        fun getVersionName(): String? =
            instance.packageManager.getPackageInfo(instance.packageName, 0).versionName

        @Suppress("DEPRECATION")
        fun getVersionCode(): Int =
            instance.packageManager.getPackageInfo(instance.packageName, 0).versionCode

        /** One id for this run of the app, sent as Dr-Session-Id by the legacy client. */
        @JvmStatic
        fun getSessionId(context: Context): String = sessionId
    }
}

/*
 * Holds app-wide objects built once per process by the Application: a main-looper handler and a
 * lazily built OkHttpClient.
 */
package com.rentavik.veldavex

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import session.AppSession
import java.util.concurrent.TimeUnit

/**
 * App-wide objects the legacy client uses: the main-thread handler its callbacks are posted on and
 * the OkHttpClient its calls go through (30 s timeouts, as the v8 client's).
 */
class AppComponent {
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** The signed-in user's session (an empty one when logged out). */
    fun getSession(): AppSession = DailyRoundApplication.instance.session!!

    /**
     * It is built on first use, and Kotlin's default lazy is synchronized, so all callers share
     * one client.
     */
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
    }
}

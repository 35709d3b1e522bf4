/*
 * Turns caught throwables into user-facing text and an ErrorType category, and forwards
 * exceptions, user ids and log lines to Firebase Crashlytics. getErrorMessage and getErrorType
 * both branch on the throwable's runtime type: an IOException maps to the no-internet string and
 * NO_INTERNET, while an ApiException's code decides which token-expiry type applies.
 */
package com.rentavik.idi.exceptions

import android.content.Context
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.rentavik.veldavex.R
import com.rentavik.idi.model.exception.ErrorType
import com.rentavik.idi.exceptions.ApiException
import java.io.IOException

class ExceptionManager(private val mContext: Context) {


    open fun logException(throwable: Throwable){
        Firebase.crashlytics.recordException(throwable)
    }

    fun registerUser(userId: String){
        // A Crashlytics failure here is printed rather than passed on to the caller.
        try {
            Firebase.crashlytics.setUserId(userId)
        }catch (err: Exception){

            err.printStackTrace()
        }
    }

    fun getErrorMessage(throwable: Throwable): String {

        val message = when (throwable) {
            is AppException -> throwable.displayMessage
            is IOException -> mContext.getString(R.string.error_no_internet)
            else -> null
        }

        // The trim drops every character at or below a space, so a null, empty or whitespace-only
        // message falls back to the generic string; for example, an AppException whose
        // displayMessage is "  " yields error_something_went_wrong.
        return if (message == null || message.trim { it <= ' ' }.isEmpty())
            mContext.getString(R.string.error_something_went_wrong)
        else
            message
    }

    /**
     * An ApiException whose code is neither 1202 nor 1203 returns null, not SOMETHING_WENT_WRONG,
     * so callers must handle a null result.
     */
    fun getErrorType(throwable: Throwable): ErrorType? {
        return when (throwable) {
            is IOException -> ErrorType.NO_INTERNET
            is ApiException ->
                when (throwable.code) {
                    CODE_TOKEN_EXPIRE -> ErrorType.TOKEN_EXPIRE
                    CODE_REFRESH_TOKEN_EXPIRE -> ErrorType.REFRESH_TOKEN_EXPIRE
                    else -> null
                }
            else -> ErrorType.SOMETHING_WENT_WRONG

        }
    }

    fun logKeyValuePair(key: String, value: String){


    }

    fun logKeyValuePair(key: String, value: Long){


    }

    fun log(priority: Int, tag: String?, longMessage: String) {
        Firebase.crashlytics.log(longMessage)
    }

    companion object {
        const val CODE_TOKEN_EXPIRE = 1202
        const val CODE_REFRESH_TOKEN_EXPIRE = 1203

        @JvmStatic
        fun log(longMessage: String) {
            Firebase.crashlytics.log(longMessage)
        }
    }
}

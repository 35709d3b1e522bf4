package com.rentavik.idi.exceptions

/** A failure whose message is meant to be shown to the user. */
open class AppException(val displayMessage: String?) : Exception(displayMessage)

/** A failure the server reported with its error code (1202 token expired, 1203 session ended). */
class ApiException(val code: Int, message: String? = null) : Exception(message)

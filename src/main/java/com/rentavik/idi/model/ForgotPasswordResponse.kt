/*
 * Forgot-password reply with the message payload under "data", an error_msg string and a status;
 * any of the three may be null.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordResponse(

    @Json(name = "data")
    val data: ForgotPasswordResponseMessage?,

    @Json(name = "error_msg")
    val errorMsg: String?,

    @Json(name = "status")
    var status: String? = null
)

/*
 * Request body carrying the email for a forgot-password call.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(
    @Json(name = "email")
    val email: String,
)

/*
 * Model holding the "msg" text of a forgot-password reply.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordMessage(
    @Json(name = "msg")
    val msg: String,
)

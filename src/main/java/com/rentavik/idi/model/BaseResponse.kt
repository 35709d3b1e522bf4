/*
 * Moshi fills status through a generated adapter; the class stays open for subclasses.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The plain reply `{status}` of calls that return no data (feedback).
 */
@JsonClass(generateAdapter = true)
open class BaseResponse {
    @Json(name = "status")
    var status: String? = null
}

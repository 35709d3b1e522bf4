/*
 * Generic envelope whose payload sits under the JSON key "data" and stays null when that key is
 * missing.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseDataResponse<T>(
    @Json(name = "data")
    var data: T? =null
)

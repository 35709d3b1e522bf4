/*
 * Holds a price as a currency string and a value string, both optional.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BestPrice(
    @Json(name = "currency")
    var currency: String? = null,
    @Json(name = "value")
    var value: String? = null
)

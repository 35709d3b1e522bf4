/*
 * Holds one brand detail decoded from JSON, with each property bound to a snake_case key through
 * @Json. Only id is non-null, defaulting to an empty string, and bestPrice is the only property
 * that can be reassigned after construction.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandDetailResponse(
    @Json(name = "_id")
    val id: String = "",
    @Json(name = "dose")
    val dose: String? = null,
    @Json(name = "dose_type")
    val doseType: String? = null,
    @Json(name = "pharma_brand_id")
    val pharmaBrandId: String? = null,
    @Json(name = "best_price")
    var bestPrice: BestPrice? = null,
    @Json(name = "price_currency")
    val priceCurrency: String? = null,
    @Json(name = "price_value")
    val priceValue: String? = null,
    @Json(name = "published_status")
    val publishedStatus: String? = null,
    @Json(name = "quantity")
    val quantity: String? = null,
    @Json(name = "title")
    val title: String? = null
)

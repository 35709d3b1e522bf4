/*
 * Holds the spotlight list payload: the items along with paging, cache and sort flags and a total.
 * Every field is nullable and defaults to null, so a missing JSON key does not break parsing.
 */
package com.rentavik.idi.model.spotlight

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpotlightInfo(
    @Json(name = "data") var spotlightList: List<SpotlightResponse>? = null,
    @Json(name = "flush_cache") val flushCache: Boolean? = null,
    @Json(name = "load_more") val loadMore: Boolean? = null,
    @Json(name = "page_info") val pageInfo: PageInfo? = null,
    @Json(name = "sort_order") val sortOrder: Boolean? = null,
    @Json(name = "total") val total: Int? = null,
)

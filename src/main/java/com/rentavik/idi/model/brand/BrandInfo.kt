/*
 * Describes one page of brand results as Moshi parses it, wrapping a required list of
 * BrandMoleculeResponse entries with optional paging and count fields.
 */
package com.rentavik.idi.model.brand

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only data has no default, so a payload without it fails to parse, while each other missing field
 * becomes null.
 */
@JsonClass(generateAdapter = true)
data class BrandInfo(
    @Json(name = "data")
    val data: List<BrandMoleculeResponse>,
    @Json(name = "flush_cache")
    val flushCache: Boolean? = null,
    @Json(name = "inpp_notification_count")
    val inppNotificationCount: Int? = null,
    @Json(name = "load_more")
    val loadMore: Boolean? = null,
    @Json(name = "page_info")
    val pageInfo: PageInfo? = null,
    @Json(name = "sort_order")
    val sortOrder: Boolean? = null,
    @Json(name = "total")
    val total: Int? = null
)

/*
 * Moshi model for a page of molecule entries where only the list is required; each other field is
 * null when the JSON leaves it out.
 */
package com.rentavik.idi.model.molecule

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoleculeInfo(
    @Json(name = "data")
    val `data`: List<MoleculeResponse>,
    @Json(name = "flush_cache")
    val flushCache: Boolean?=null,
    @Json(name = "inpp_notification_count")
    val inppNotificationCount: Int?=null,
    @Json(name = "load_more")
    val loadMore: Boolean?=null,
    @Json(name = "page_info")
    val pageInfo: PageInfo?=null,
    @Json(name = "sort_order")
    val sortOrder: Boolean?=null,
    @Json(name = "total")
    val total: Int?=null
)

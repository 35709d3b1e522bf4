/*
 * Holds one page of brand detail entries read from JSON, together with cache, load-more and sort
 * flags, page info and a total count; every field may be absent.
 */
package com.rentavik.idi.model.brand

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandDetailInfo(
    @Json(name = "data")
    val data: List<BrandDetailResponse>? = null,
    @Json(name = "flush_cache")
    val flushCache: Boolean? = null,
    @Json(name = "load_more")
    val loadMore: Boolean? = null,
    @Json(name = "page_info")
    val pageInfo: PageInfo? = null,
    @Json(name = "sort_order")
    val sortOrder: Boolean? = null,
    @Json(name = "total")
    val total: Int? = null
)

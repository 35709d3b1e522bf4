/*
 * Search results page decoded by Moshi; only enc_data has a default, so any other missing field
 * fails decoding.
 */
package com.rentavik.idi.model.search

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRawResponse(
    val data: List<Search>,
    val enc_data:Int=0,
    val flush_cache: Boolean,
    val load_more: Boolean,
    val page_info: PageInfo,
    val sort_order: Boolean,
    val total: Int
)

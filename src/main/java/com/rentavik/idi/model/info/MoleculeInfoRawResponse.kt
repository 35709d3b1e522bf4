/*
 * Models one page of molecule info from a JSON response: the items plus paging and cache flags,
 * read by a Moshi-generated adapter.
 */
package com.rentavik.idi.model.info

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoleculeInfoRawResponse(
    val data: List<MoleculeInfoResponse>,
    val enc_data: Int = 0,
    val flush_cache: Boolean,
    @Json(name = "inpp_notification_count") val inAppNotificationCount: Int = 0,
    val load_more: Boolean,
    val page_info: PageInfo,
    val sort_order: Boolean,
    val total: Int
)

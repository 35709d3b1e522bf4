/*
 * Stricter Moshi shape of the same page: flags, page info and total must be present, while
 * enc_data and the notification count fall back to 0.
 */
package com.rentavik.idi.model.molecule

import com.rentavik.idi.model.PageInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoleculeListRawResponse(
    val `data`: List<MoleculeResponse>,
    val enc_data: Int = 0,
    val flush_cache: Boolean,
    @Json(name = "inpp_notification_count")
    val inAppNotificationCount: Int = 0,
    val load_more: Boolean,
    val page_info: PageInfo,
    val sort_order: Boolean,
    val total: Int
)

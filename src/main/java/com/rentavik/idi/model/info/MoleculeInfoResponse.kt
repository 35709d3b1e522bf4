/*
 * Models a single molecule info item decoded by Moshi; the JSON keys body_v2 and web map onto body
 * and web.
 */
package com.rentavik.idi.model.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoleculeInfoResponse(
    val _id: String,
    @Json(name = "body_v2") val body: List<InfoBody> = emptyList(),
    val comment_count: Int? = null,
    val data_type: Int,
    val last_updated: Long,
    val order: Int,
    val parent_id: String,
    val published_status: String,
    val sub_title: String? = null,
    val thanked_count: Int,
    val theight: String,
    val thumbnail: String,
    val title: String,
    val twidth: String,
    val view_count: Int = 0,
    @Json(name = "web") val web: Web? = null
)

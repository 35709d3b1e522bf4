/*
 * One molecule list entry parsed by Moshi; every field except linkToID is required and non-null,
 * so a missing value fails the parse.
 */
package com.rentavik.idi.model.molecule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoleculeResponse(
    @Json(name = "_id")
    val id: String,
    @Json(name = "data_type")
        val dataType: String,
    @Json(name = "last_updated")
    val lastUpdated: Long,
    @Json(name = "parent_id")
    val parentId: String,
    @Json(name = "published_status")
    val publishedStatus: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "link_to")
    val linkToID: String? = null
)

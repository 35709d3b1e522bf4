/*
 * Request body for submitting feedback on a piece of content, sent with snake_case JSON keys; all
 * five fields are non-null.
 */
package com.rentavik.idi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequestBody(

    @Json(name = "content_type")
    val contentType: String,

    @Json(name = "content_id")
    val contentId: String,

    @Json(name = "title")
    var title: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "type")
    val type: Int
)

package com.ixtalio.clinicalcore.model.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The error body the server sends with a failed request; only code is required.
 */
@JsonClass(generateAdapter = true)
data class DRError(
    @Json(name = "code") val code: Int,
    @Json(name = "error_msg") val errorMsg: String? = null,
    @Json(name = "ignore_db_flush") val ignoreDbFlush: Boolean? = null,
    @Json(name = "status") val status: String? = null
)

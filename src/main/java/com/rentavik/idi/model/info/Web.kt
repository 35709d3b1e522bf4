/*
 * Holds one url string that Moshi can read and that can be passed as a Parcelable.
 */
package com.rentavik.idi.model.info

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Web(
    val url: String
) : Parcelable

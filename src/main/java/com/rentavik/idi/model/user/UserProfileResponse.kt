/*
 * Moshi model of a user profile decoded from JSON, mapping snake_case keys onto camelCase
 * properties; it nests a PrimaryContact and is itself wrapped by UserRawResponse.
 */
package com.rentavik.idi.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails if email, id or token is absent or null, because they have no
 * default. Other fields take their defaults when absent. createdOn is different: a missing key
 * gives 0, but an explicit JSON null gives null, while the non-null counters reject null.
 */
@JsonClass(generateAdapter = true)
data class UserProfileResponse(
    @Json(name = "about_me") val aboutMe: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "created_on") val createdOn: Long?=0,
    @Json(name = "email") val email: String,
    @Json(name = "fname") val fname: String? = null,
    @Json(name = "follow_count") val followCount: Int = 0,
    @Json(name = "follow_rotation_on") val followRotationOn: Long = 0,
    @Json(name = "followers_count") val followersCount: Int = 0,
    @Json(name = "_id") val id: String,
    @Json(name = "last_app") val lastApp: String? = null,
    @Json(name = "last_seen") val lastSeen: Long = 0,
    @Json(name = "lname") val lname: String? = null,
    @Json(name = "location") val location: String? = null,
    @Json(name = "possible_score") val possibleScore: Int = 0,
    @Json(name = "primary_contact") val primaryContact: PrimaryContact? = null,
    @Json(name = "profession") val profession: String? = null,
    @Json(name = "profile_pic") val profilePic: String? = null,
    @Json(name = "published_count") val publishedCount: Int = 0,
    @Json(name = "refresh_token") val refreshToken: String? = null,
    @Json(name = "score") val score: Int = 0,
    @Json(name = "specialty") val specialty: String? = null,
    @Json(name = "thanked_count") val thankedCount: Int = 0,
    @Json(name = "token") val token: String,
    @Json(name = "topics") val topics: List<String>? = null,
    @Json(name = "user_type") val userType: String? = null
)

/*
 * Holds one country entry read from JSON: its code, its phone code and whether it is allowed.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Countries(
    @Json(name = "code") val code: String,
    @Json(name = "phoneCode") val phoneCode: String,
    @Json(name = "allowed") val allowed: Boolean
)

/*
 * Holds one country entry read from JSON, with every field nullable and defaulting to null when
 * its key is missing.
 */
package ua.gartevan.dynamicregistration.flags

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CountryFlagsModel(
@Json(name="code")
val code: String? = null,
@Json(name="dialcode")
val dialcode: String? = null,
@Json(name="emoji")
val emoji: String? = null,
@Json(name="name")
val name: String? = null,
@Json(name="title")
val title: String? = null,
@Json(name="unicode")
val unicode: String? = null
)

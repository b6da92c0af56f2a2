package ua.gartevan.dynamicregistration.flags

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

/**
 * Every field is nullable and defaults to null, so any subset of the keys parses.
 */
@JsonClass(generateAdapter = true)
data class CountryFlagsModel(
@JsonName(name="code")
val code: String? = null,
@JsonName(name="dialcode")
val dialcode: String? = null,
@JsonName(name="emoji")
val emoji: String? = null,
@JsonName(name="name")
val name: String? = null,
@JsonName(name="title")
val title: String? = null,
@JsonName(name="unicode")
val unicode: String? = null
)

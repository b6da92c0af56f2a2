/*
 * Holds an answer's name, a hasOtherOption flag and a list of Deriving values that defaults to
 * empty.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Answer(
    @Json(name = "deriving")
    val deriving: List<Deriving> = listOf(),
    @Json(name = "hasOtherOption")
    val hasOtherOption: Boolean,
    @Json(name = "name")
    val name: String
)

/*
 * Describes one registration question, with its answers, deriving rules, related names, type,
 * validator and width, and requires several of these fields on read.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
/**
 * notEmpty, numPossibleAnswers, type, validator and width have no defaults, so JSON missing any of
 * them cannot be read, while the lists and name fall back to defaults.
 */
data class Question(
    @Json(name = "answers") val answers: List<Answer> = listOf(),
    @Json(name = "deriving") val deriving: List<Deriving> = listOf(),
    @Json(name = "name") val name: String = "",
    @Json(name = "notEmpty") val notEmpty: Boolean,
    @Json(name = "numPossibleAnswers") val numPossibleAnswers: Int,
    @Json(name = "related") val related: List<String> = listOf(),
    @Json(name = "type") val type: String,
    @Json(name = "validator") val validator: String,
    @Json(name = "width") val width: Int
)

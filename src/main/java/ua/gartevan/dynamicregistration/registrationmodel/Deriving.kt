/*
 * Holds one optional deriving rule for a question, where question, answer and strategy each
 * default to null when absent.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Deriving(
    @Json(name = "question") val question: String? = null,
    @Json(name = "answer") val answer: String? = null,
    @Json(name = "strategy") val strategy: String? = null
)

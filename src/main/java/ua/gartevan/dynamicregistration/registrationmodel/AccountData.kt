/*
 * Wraps a string-to-string map serialized under the JSON key "values".
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountData(
    @Json(name = "values")
    val values: Map<String, String>
)

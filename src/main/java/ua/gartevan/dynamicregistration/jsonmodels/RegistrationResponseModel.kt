/*
 * Holds the fields of a registration response, each defaulting to false or an empty string, so a
 * JSON object missing any key still builds.
 */
package ua.gartevan.dynamicregistration.jsonmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds RegistrationResponseModelJsonAdapter for this class through this annotation.
 */
@JsonClass(generateAdapter = true)
data class RegistrationResponseModel(
    @Json(name = "countryChanged")
    val countryChanged: Boolean = false,
    @Json(name = "partnerCompanyChanged")
    val partnerCompanyChanged: Boolean = false,
    @Json(name = "regulationType")
    val regulationType: String = "",
    @Json(name = "scoreLevel")
    val scoreLevel: String = "",
    @Json(name = "partnerCompanyName")
    val partnerCompanyName: String = "",
    @Json(name = "partnerCompanyNameKey")
    val partnerCompanyNameKey: String = "",
    @Json(name = "countryCode")
    val countryCode: String = ""
)

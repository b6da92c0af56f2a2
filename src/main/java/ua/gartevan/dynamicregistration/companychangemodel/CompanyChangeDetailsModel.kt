/*
 * Immutable value describing a company change: a mismatch flag, the current and new regulation
 * type, partner company name and name key, and a restriction flag. Each property defaults to false
 * or an empty string, and the JSON adapter applies these defaults to absent fields.
 */
package ua.gartevan.dynamicregistration.companychangemodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyChangeDetailsModel(
    @Json(name = "companyMismatch") val companyMismatch: Boolean = false,
    @Json(name = "currentRegulationType") val currentRegulationType: String = "",
    @Json(name = "currentPartnerCompanyName") val currentPartnerCompanyName: String = "",
    @Json(name = "currentPartnerCompanyNameKey") val currentPartnerCompanyNameKey: String = "",
    @Json(name = "newRegulationType") val newRegulationType: String = "",
    @Json(name = "newPartnerCompanyName") val newPartnerCompanyName: String = "",
    @Json(name = "newPartnerCompanyNameKey") val newPartnerCompanyNameKey: String = "",
    @Json(name = "isRestricted") val isRestricted: Boolean = false
)

/*
 * Holds the two top-level parts of a registration payload, read and written through
 * RegistrationModelJsonAdapter.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationModel(
  @Json(name = "accountData")
  val accountData: AccountData,
  @Json(name = "registrationForm")
  val registrationForm: RegistrationForm
)

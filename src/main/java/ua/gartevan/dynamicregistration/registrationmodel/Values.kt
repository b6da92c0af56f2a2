/*
 * Holds a flat set of form answers under snake_case JSON names, each kept as a String that
 * defaults to an empty string.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because every property has a default, JSON missing any of the thirteen keys still decodes, and
 * those fields are left empty.
 */
@JsonClass(generateAdapter = true)
data class Values(
  @Json(name = "address_1")
  val address1: String = "",
  @Json(name = "citizenship")
  val citizenship: String = "",
  @Json(name = "city")
  val city: String = "",
  @Json(name = "country")
  val country: String = "",
  @Json(name = "csb_experience")
  val csbExperience: String = "",
  @Json(name = "date_of_birth")
  val dateOfBirth: String = "",
  @Json(name = "first_name")
  val firstName: String = "",
  @Json(name = "have_tin")
  val haveTin: String = "",
  @Json(name = "last_name")
  val lastName: String = "",
  @Json(name = "primary_tin")
  val primaryTin: String = "",
  @Json(name = "secondary_tin")
  val secondaryTin: String = "",
  @Json(name = "us_resident")
  val usResident: String = "",
  @Json(name = "zip_code")
  val zipCode: String = ""
)

package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The questionnaire: its steps, the countries by code, the question types it uses and the TIN
 * validation patterns. All four keys are required.
 */
@JsonClass(generateAdapter = true)
data class RegistrationForm(
  @Json(name = "countries")
  val countries: Map<String, Countries>,
  @Json(name = "questionTypes")
  val questionTypes: QuestionTypes,
  @Json(name = "steps")
  val steps: List<Step>,
  @Json(name = "tinValidationRules")
  val tinValidationRules: Map<String, String>
) {
  /**
   * Codes of the countries a client may register from, in the form's order.
   */
  val allowedCountries: List<String>
    get() = countries.values.filter { it.allowed }.map { it.code }

  /**
   * Validator name to the pattern an answer checked by it must match.
   */
  val validationPatterns: Map<String, String>
    get() = tinValidationRules
}

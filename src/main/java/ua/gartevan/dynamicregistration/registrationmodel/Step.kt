/*
 * Describes one form step; every property has a default, so JSON may omit any key and still yield
 * a Step.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Step(
  @Json(name = "columns")
  val columns: Int = 0,
  @Json(name = "name")
  val name: String = "",
  @Json(name = "category")
  val category: String = "",
  @Json(name = "questions")
  val questions: List<Question> = emptyList()
)

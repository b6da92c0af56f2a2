/*
 * Converts between JSON objects and RegistrationForm, with one sub-adapter per property. The
 * constructor asks Moshi once for an adapter for each property's declared type. fromJson then
 * routes each key to its adapter by the key's index in options. It builds the form only after the
 * closing brace, so the four keys may arrive in any order but all are required. toJson writes the
 * same four keys back in a fixed order.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RegistrationFormJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegistrationForm>() {
  /**
   * Each name's position in this list is its branch number in fromJson, so reordering names here
   * without reordering the branches would send values to the wrong adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countries",
      "questionTypes", "steps", "tinValidationRules") 

  private val countriesAdapter: JsonAdapter<Map<String, Countries>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Countries::class.java), emptySet(), "countries")

  private val questionTypesAdapter: JsonAdapter<QuestionTypes> =
      moshi.adapter(QuestionTypes::class.java, emptySet(), "questionTypes")

  private val stepsAdapter: JsonAdapter<List<Step>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Step::class.java), emptySet(), "steps")

  private val tinValidationRulesAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "tinValidationRules")

  override fun fromJson(reader: JsonReader): RegistrationForm {
    reader.beginObject()
    var countries: Map<String, Countries>? = null
    var questionTypes: QuestionTypes? = null
    var steps: List<Step>? = null
    var tinValidationRules: Map<String, String>? = null
    while (reader.hasNext()) {
      // An unknown key gives -1, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once instead of being treated as absent.
        0 -> countries = countriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries",
            "countries", reader)
        1 -> questionTypes = questionTypesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("questionTypes", "questionTypes", reader)
        2 -> steps = stepsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps",
            reader)
        3 -> tinValidationRules = tinValidationRulesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tinValidationRules", "tinValidationRules", reader)
        -1 -> {
          // selectName leaves an unmatched name unread, so skipName consumes it and skipValue
          // drops its value, including any nested object or array.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null here means the key never appeared, and the first absent property in this order is the
    // one reported.
    return RegistrationForm(
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader),
        questionTypes = questionTypes ?: throw Util.missingProperty("questionTypes",
            "questionTypes", reader),
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
        tinValidationRules = tinValidationRules ?: throw	
            Util.missingProperty("tinValidationRules", "tinValidationRules", reader)
    )
  }

  /**
   * Capacity 38 is the exact result length: 21 for the prefix with its bracket, 16 for
   * RegistrationForm and 1 for ')'.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegistrationForm").append(')') }

  override fun toJson(writer: JsonWriter, value_: RegistrationForm?) {
    // Callers that want JSON null written must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countries")
    countriesAdapter.toJson(writer, value_.countries)
    writer.name("questionTypes")
    questionTypesAdapter.toJson(writer, value_.questionTypes)
    writer.name("steps")
    stepsAdapter.toJson(writer, value_.steps)
    writer.name("tinValidationRules")
    tinValidationRulesAdapter.toJson(writer, value_.tinValidationRules)
    writer.endObject()
  }
}

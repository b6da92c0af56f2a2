/*
 * Reads and writes a QuestionTypes as the bare JSON object of its map, with no "types" key around
 * it. The whole value is handed to a Moshi adapter for maps with string keys and string values.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class QuestionTypesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuestionTypes>() {
  private val typesAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "types")

  /**
   * A JSON null reads as an empty map rather than failing.
   */
  override fun fromJson(reader: JsonReader): QuestionTypes =
      QuestionTypes(typesAdapter.fromJson(reader) ?: emptyMap())

  override fun toJson(writer: JsonWriter, value_: QuestionTypes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    typesAdapter.toJson(writer, value_.types)
  }

  override fun toString(): String = "GeneratedJsonAdapter(QuestionTypes)"
}

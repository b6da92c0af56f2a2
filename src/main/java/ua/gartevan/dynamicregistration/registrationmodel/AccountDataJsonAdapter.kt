/*
 * Reads and writes AccountData JSON, handing the map value to Moshi's map adapter and skipping
 * every other key.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<AccountData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("values")

    /**
     * MutableMap::class.java is java.util.Map, the same class Map resolves to, so this asks for an
     * ordinary String-to-String map adapter.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "values"
    )

    override fun fromJson(reader: JsonReader): AccountData {
        var values: Map<String, String>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws at once; if the key appears twice, the last map wins.
                0 -> values =
                    mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
            }
        }
        reader.endObject()

        // The property has no default, so a missing key throws instead of building an empty map.
        return AccountData(values ?: throw Util.missingProperty(
            "values",
            "values",
            reader
        ))
    }
    /**
     * Capacity 33 is the exact result length: 21 prefix characters, 11 of the name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(") .append("AccountData")
        .append(')') }

  /**
   * Null input throws; otherwise writes the single key.
   */
  override fun toJson(writer: JsonWriter, value_: AccountData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    mapOfStringStringAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}

/*
 * Converts Countries to and from a JSON object with Moshi. fromJson matches each name against
 * options by index, reads values through the shared string and boolean adapters into local
 * nullable holders, and builds Countries only after endObject, once every holder is set. toJson
 * writes the three properties in a fixed order with the same adapters. All three properties are
 * required on read, and a null Countries cannot be written.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Countries>() {
    /**
     * The order matters because selectName returns 0 for code, 1 for phoneCode and 2 for allowed,
     * which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "phoneCode",
            "allowed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "allowed")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Countries").append(')')
    }

    override fun fromJson(reader: JsonReader): Countries {
        var code: String? = null
        var phoneCode: String? = null
        var allowed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent name fails only after
                // the loop.
                0 ->
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                1 ->
                    phoneCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneCode",
                            "phoneCode", reader)
                2 ->
                    allowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowed",
                            "allowed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed because after skipName the reader sits on the value,
                    // which must be consumed before hasNext looks at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any name never seen leaves its holder null and throws missingProperty, and the first
        // absent one is reported in code, phoneCode, allowed order.
        return Countries(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                phoneCode = phoneCode ?: throw Util.missingProperty("phoneCode", "phoneCode",
                        reader),
                allowed = allowed ?: throw Util.missingProperty("allowed", "allowed", reader)
        )
    }

  override fun toJson(writer: JsonWriter, value_: Countries?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("phoneCode")
    stringAdapter.toJson(writer, value_.phoneCode)
    writer.name("allowed")
    booleanAdapter.toJson(writer, value_.allowed)
    writer.endObject()
  }
}

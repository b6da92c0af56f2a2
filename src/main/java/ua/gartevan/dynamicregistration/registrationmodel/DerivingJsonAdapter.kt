/*
 * Converts Deriving to and from a JSON object with Moshi, reading and writing all three properties
 * as nullable strings through one adapter. fromJson records in a bitmask which names appeared. If
 * all of them did, it calls the constructor directly. Otherwise it calls Deriving's Kotlin
 * default-arguments constructor through reflection, so that absent properties take their declared
 * defaults. That constructor is looked up once and cached in constructorRef.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DerivingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Deriving>() {
    private val options: JsonReader.Options = JsonReader.Options.of("question", "answer",
            "strategy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "question")

    /**
     * Volatile, so that a constructor stored by one thread is seen by others, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Deriving>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Deriving").append(')')
    }

    override fun fromJson(reader: JsonReader): Deriving {
        var question: String? = null
        var answer: String? = null
        var strategy: String? = null
        // A set bit means use the default, with bit 0 for question, bit 1 for answer and bit 2 for
        // strategy, and all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    question = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as present and is passed through.
                    mask0 = 1.inv() and mask0
                }
                1 -> {
                    answer = stringAdapter.fromJson(reader)
                    mask0 = 2.inv() and mask0
                }
                2 -> {
                    strategy = stringAdapter.fromJson(reader)
                    mask0 = 4.inv() and mask0
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were present, so no defaults are needed.
        if (mask0 == 7.inv()) {
            return Deriving (
                question = question,
                answer = answer,
                strategy = strategy
            )
        }
        // The parameter types are the three Strings, the int mask and then the marker, matching
        // the argument order in newInstance below.
        val localConstructor: Constructor<Deriving> = this.constructorRef ?:
                Deriving::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // With only answer present, mask0 is ~2 = -3, so bits 0 and 2 stay set and question and
        // strategy take their null defaults.
        return localConstructor.newInstance(
                question,
                answer,
                strategy,
                mask0,
                null
        )
    }

  override fun toJson(writer: JsonWriter, value_: Deriving?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("answer")
    stringAdapter.toJson(writer, value_.answer)
    writer.name("strategy")
    stringAdapter.toJson(writer, value_.strategy)
    writer.endObject()
  }
}

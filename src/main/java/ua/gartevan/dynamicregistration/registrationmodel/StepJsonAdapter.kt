/*
 * Reads and writes Step JSON while honouring Step's Kotlin default values. fromJson records in a
 * bit mask which of the four keys it saw. With all four present it calls the ordinary constructor.
 * Otherwise it calls the defaults constructor, looked up by reflection and cached in
 * constructorRef, and the mask picks defaults for the missing keys. toJson always writes all four
 * keys.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StepJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Step>() {
  private val options: JsonReader.Options = JsonReader.Options.of("columns", "name", "category",
      "questions") 

  private val columnsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "columns")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val questionsAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java), emptySet(),
      "questions")

  /**
   * Set on the first read that lacks a key; volatile so other threads see the stored reference,
   * and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Step>? = null

  override fun fromJson(reader: JsonReader): Step {
    reader.beginObject()
    // Starts at 0, not null, because the constructor takes a primitive int here and reflection
    // cannot pass null for it; when columns is absent, the mask makes the constructor ignore this
    // placeholder.
    var columns: Int? = 0
    // -1 has every bit set; reading columns, name, category and questions clears bits 0 to 3
    // respectively.
    var flags = -1
    var name: String? = null
    var category: String? = null
    var questions: List<Question>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          columns = columnsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columns",
              "columns", reader)
          flags = flags and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          flags = flags and 0xfffffffd.toInt()
        }
        2 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          flags = flags and 0xfffffffb.toInt()
        }
        3 -> {
          questions = questionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questions",
              "questions", reader)
          flags = flags and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only name and questions leaves flags at 0xfffffff5, with bits 0 and 2
    // still set, so the else branch gives columns 0 and an empty category; only all four keys
    // yield 0xfffffff0.
    return if (flags == 0xfffffff0.toInt()) {
      Step(
          columns = columns!!,
          name = name as String,
          category = category as String,
          questions = questions as List<Question>
      )
    } else {
      val localConstructor: Constructor<Step> = this.constructorRef ?:
          Step::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the four values, then the mask, then null for
      // the marker parameter.
      localConstructor.newInstance(
          columns,
          name,
          category,
          questions,
          flags,
          null
      )
    }
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Step").append(')') }

  override fun toJson(writer: JsonWriter, value_: Step?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columns")
    columnsAdapter.toJson(writer, value_.columns)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("questions")
    questionsAdapter.toJson(writer, value_.questions)
    writer.endObject()
  }
}

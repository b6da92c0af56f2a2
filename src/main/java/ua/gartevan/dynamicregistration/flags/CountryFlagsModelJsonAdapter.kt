/*
 * Converts CountryFlagsModel to and from JSON objects with six string keys. fromJson matches each
 * name against the prepared options and clears one bit of mask0 per key seen. It then calls the
 * primary constructor, or, when some keys were absent, the defaults constructor found by
 * reflection and cached in constructorRef. toJson writes all six keys, nulls included.
 */
package ua.gartevan.dynamicregistration.flags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CountryFlagsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryFlagsModel>() {

  /**
   * Option indices 0 to 5 follow this order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "dialcode", "emoji", "name", "title", "unicode")

  /**
   * One nullable string adapter serves all six fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; two threads racing may
   * both look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<CountryFlagsModel>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CountryFlagsModel").append(')')
  }

  override fun fromJson(reader: JsonReader): CountryFlagsModel {
    var code: String? = null
    var dialcode: String? = null
    var emoji: String? = null
    var name: String? = null
    var title: String? = null
    var unicode: String? = null
    // Starts with all bits set; each key read clears its own bit, bit 0 for code up to bit 5 for
    // unicode, and a set bit tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dialcode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          emoji = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          unicode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when all six low bits are cleared, meaning every key appeared, even with a null
    // value.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CountryFlagsModel(
          code = code,
          dialcode = dialcode,
          emoji = emoji,
          name = name,
          title = title,
          unicode = unicode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CountryFlagsModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          dialcode,
          emoji,
          name,
          title,
          unicode,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CountryFlagsModel?) {
    // A null model is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("dialcode")
    stringAdapter.toJson(writer, value_.dialcode)
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("unicode")
    stringAdapter.toJson(writer, value_.unicode)
    writer.endObject()
  }
}

/*
 * Converts Values to and from a JSON object with snake_case keys, using Moshi. fromJson matches
 * each key by its index in options, decodes the value with the shared stringAdapter and records
 * which properties were seen in a bit mask. If all thirteen keys were seen, it calls the primary
 * constructor; otherwise it calls a reflected defaults constructor, which is looked up once and
 * kept in constructorRef. toJson writes all thirteen properties back under the same keys, so the
 * output can be read again by fromJson.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValuesJsonAdapter(moshi: Moshi) : JsonAdapter<Values>() {

  /**
   * The index of each name here is the case number in fromJson and the bit it clears in mask0, so
   * reordering or inserting names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address_1",
      "citizenship", "city", "country", "csb_experience", "date_of_birth", "first_name",
      "have_tin", "last_name", "primary_tin", "secondary_tin", "us_resident", "zip_code")

  /**
   * One String adapter serves all thirteen properties; it passes JSON null through as null, which
   * fromJson then rejects per property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address1")

  /**
   * Holds the defaults constructor after the first lookup; concurrent first calls may each look it
   * up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Values>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Values)"

  override fun fromJson(reader: JsonReader): Values {
    var address1: String? = null
    var citizenship: String? = null
    var city: String? = null
    var country: String? = null
    var csbExperience: String? = null
    var dateOfBirth: String? = null
    var firstName: String? = null
    var haveTin: String? = null
    var lastName: String? = null
    var primaryTin: String? = null
    var secondaryTin: String? = null
    var usResident: String? = null
    var zipCode: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known key or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws a JsonDataException naming both the property and the JSON key,
          // instead of storing null.
          address1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address1",
              "address_1", reader)
          // Each case clears only its own bit, so a duplicate key overwrites the earlier value and
          // leaves the mask unchanged; for example, address_1 then city gives 0xfffffffa.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          citizenship = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("citizenship",
              "citizenship", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          csbExperience = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "csbExperience", "csb_experience", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          dateOfBirth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateOfBirth",
              "date_of_birth", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "first_name", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          haveTin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("haveTin",
              "have_tin", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "last_name", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          primaryTin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryTin",
              "primary_tin", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          secondaryTin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "secondaryTin", "secondary_tin", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          usResident = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usResident",
              "us_resident", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode",
              "zip_code", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped whole, including nested objects or arrays, so the reader stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // Fails if the object is not properly closed.
    reader.endObject()
    // 0xffffe000 is the mask with the low thirteen bits all cleared, which means every key
    // appeared at least once, so each local is non-null and the casts below cannot fail.
    if (mask0 == 0xffffe000.toInt()) {
      // All properties present: call the primary constructor directly.
      return Values(
          address1 = address1 as String,
          citizenship = citizenship as String,
          city = city as String,
          country = country as String,
          csbExperience = csbExperience as String,
          dateOfBirth = dateOfBirth as String,
          firstName = firstName as String,
          haveTin = haveTin as String,
          lastName = lastName as String,
          primaryTin = primaryTin as String,
          secondaryTin = secondaryTin as String,
          usResident = usResident as String,
          zipCode = zipCode as String
      )
    } else {
      // Some properties missing: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<Values> = this.constructorRef
          ?: Values::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // In Kotlin's defaults constructor, each bit still set in mask0 makes the matching parameter
      // take its declared default, so the nulls passed for missing properties are ignored; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          address1,
          citizenship,
          city,
          country,
          csbExperience,
          dateOfBirth,
          firstName,
          haveTin,
          lastName,
          primaryTin,
          secondaryTin,
          usResident,
          zipCode,
          mask0,
          null
      )
    }
  }

  /**
   * Field order matches options, and every property is written, none omitted.
   */
  override fun toJson(writer: JsonWriter, value_: Values?) {
    // A null Values is rejected rather than written as JSON null; nullSafe() is the wrapper that
    // handles null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Values are written with stringAdapter, so each property is emitted as a JSON string.
    writer.beginObject()
    writer.name("address_1")
    stringAdapter.toJson(writer, value_.address1)
    writer.name("citizenship")
    stringAdapter.toJson(writer, value_.citizenship)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("csb_experience")
    stringAdapter.toJson(writer, value_.csbExperience)
    writer.name("date_of_birth")
    stringAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("have_tin")
    stringAdapter.toJson(writer, value_.haveTin)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("primary_tin")
    stringAdapter.toJson(writer, value_.primaryTin)
    writer.name("secondary_tin")
    stringAdapter.toJson(writer, value_.secondaryTin)
    writer.name("us_resident")
    stringAdapter.toJson(writer, value_.usResident)
    writer.name("zip_code")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }
}

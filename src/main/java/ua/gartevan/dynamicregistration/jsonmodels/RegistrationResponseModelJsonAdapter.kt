/*
 * Converts RegistrationResponseModel to and from JSON with Moshi. fromJson walks the object once.
 * It matches each key against a fixed name table, hands the value to a shared Boolean or String
 * adapter, and clears one mask bit per property found. Afterwards the mask picks the path: the
 * plain constructor when all seven keys appeared, otherwise Kotlin's defaults constructor, found
 * by reflection and cached, which fills absent properties with their declared defaults. toJson
 * writes every property back in a fixed order.
 */
package ua.gartevan.dynamicregistration.jsonmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to obtain the delegate adapters at construction.
 */
class RegistrationResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegistrationResponseModel>() {
    /**
     * Names are matched by position: selectName returns 0 for countryChanged through 6 for
     * countryCode, and these indices match the when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "countryChanged", "partnerCompanyChanged", "regulationType", "scoreLevel",
        "partnerCompanyName", "partnerCompanyNameKey", "countryCode"
    )

    /**
     * One Boolean adapter serves both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
         Boolean::class.java,
        emptySet(), "countryChanged"
    )

    /**
     * One String adapter serves all five text properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "regulationType"
    )

    @Volatile
    private var constructorRef: Constructor<RegistrationResponseModel>? = null

    override fun fromJson(reader: JsonReader): RegistrationResponseModel {
        var countryChanged: Boolean? = false
        var partnerCompanyChanged: Boolean? = false
        var regulationType: String? = null
        var scoreLevel: String? = null
        var partnerCompanyName: String? = null
        var partnerCompanyNameKey: String? = null
        var countryCode: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key throws rather than falling back to the
                    // default; only an absent key uses it.
                    countryChanged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countryChanged",
                        "countryChanged",
                        reader
                    )
                    // A later duplicate of a key overwrites the earlier value; clearing an already
                    // cleared bit changes nothing.
                    mask = mask and 1.inv()
                }
                1 -> {
                    partnerCompanyChanged = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "partnerCompanyChanged",
                            "partnerCompanyChanged",
                            reader
                        )
                    mask = mask and 2.inv()
                }

                2 -> {
                    regulationType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("regulationType", "regulationType", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    scoreLevel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scoreLevel", "scoreLevel", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    partnerCompanyName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("partnerCompanyName", "partnerCompanyName", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    partnerCompanyNameKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("partnerCompanyNameKey", "partnerCompanyNameKey", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    countryCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // Seven reads clear bits 0 to 6, leaving -1 with its low seven bits cleared, 0xFFFFFF80;
        // only then is every String non-null, so the casts hold.
        return if (mask == 0xFFFFFF80.toInt()) {
            RegistrationResponseModel(
                countryChanged ?: false,
                partnerCompanyChanged?: false,
                regulationType as String,
                scoreLevel as String,
                partnerCompanyName as String,
                partnerCompanyNameKey as String,
                countryCode as String
            )
        } else {

            // Example: JSON with only scoreLevel and countryCode clears bits 3 and 6, giving
            // 0xFFFFFFB7, so this branch runs and the still-set bits tell the constructor which
            // arguments to replace with defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: RegistrationResponseModel::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            // The null for the marker parameter and the nulls in defaulted String slots are
            // ignored, since set mask bits make the constructor use the defaults instead.
            localConstructor.newInstance(
                countryChanged,
                partnerCompanyChanged,
                regulationType,
                scoreLevel,
                partnerCompanyName,
                partnerCompanyNameKey,
                countryCode,
                mask,
                null
            )
        }
    }

    /**
     * The capacity 47 is the exact length: 21 characters of prefix, 25 of the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(") .append("RegistrationResponseModel") .append(')')
    }

  /**
   * A null model throws; every property, defaults included, is written, so output always carries
   * all seven keys.
   */
  override fun toJson(writer: JsonWriter, value_: RegistrationResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryChanged")
    booleanAdapter.toJson(writer, value_.countryChanged)
    writer.name("partnerCompanyChanged")
    booleanAdapter.toJson(writer, value_.partnerCompanyChanged)
    writer.name("regulationType")
    stringAdapter.toJson(writer, value_.regulationType)
    writer.name("scoreLevel")
    stringAdapter.toJson(writer, value_.scoreLevel)
    writer.name("partnerCompanyName")
    stringAdapter.toJson(writer, value_.partnerCompanyName)
    writer.name("partnerCompanyNameKey")
    stringAdapter.toJson(writer, value_.partnerCompanyNameKey)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }
}

/*
 * Converts CompanyChangeDetailsModel to and from JSON with Moshi. Reading walks the object once.
 * It matches each name against the options table, decodes the value with a shared Boolean or
 * String adapter and clears that field's bit in a mask. The mask then picks the constructor: the
 * plain one when all eight fields were present, otherwise the reflective defaults constructor,
 * whose lookup is cached in constructorRef. Writing always emits all eight fields in a fixed
 * order.
 */
package ua.gartevan.dynamicregistration.companychangemodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyChangeDetailsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CompanyChangeDetailsModel>() {
    /**
     * Name order matters: selectName returns the index into this list, and the when branches in
     * fromJson are keyed by those indices, so adding or reordering a name means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "companyMismatch",
        "currentRegulationType",
        "currentPartnerCompanyName",
        "currentPartnerCompanyNameKey",
        "newRegulationType",
        "newPartnerCompanyName",
        "newPartnerCompanyNameKey",
        "isRestricted"
    )
    /**
     * Shared by both Boolean fields, just as the String adapter below is shared by all six String
     * fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, emptySet(),
        "companyMismatch"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "currentRegulationType"
    )
    /**
     * Synthetic defaults constructor, looked up on the first read that lacks a field and reused
     * afterwards; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CompanyChangeDetailsModel>? = null

    override fun fromJson(reader: JsonReader): CompanyChangeDetailsModel {
        reader.beginObject()
        // All bits start set, meaning "use the default"; reading a field clears its own bit, from
        // 0x01 for companyMismatch through 0x80 for isRestricted.
        var mask0 = -1
        // These starting values only fill argument slots; when the key is absent, the still-set
        // mask bit makes the defaults constructor use the declared default instead.
        var companyMismatch: Boolean? = false
        var currentRegulationType: String? = null
        var currentPartnerCompanyName: String? = null
        var currentPartnerCompanyNameKey: String? = null
        var newRegulationType: String? = null
        var newPartnerCompanyName: String? = null
        var newPartnerCompanyNameKey: String? = null
        var isRestricted: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values, including nested objects, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default; only
                    // an absent key gets the default. A repeated key overwrites the earlier value.
                    companyMismatch = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("companyMismatch", "companyMismatch", reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    currentRegulationType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "currentRegulationType",
                            "currentRegulationType",
                            reader
                        )
                    mask0 = (mask0 and 0x02.inv())
                }
                2 -> {
                    currentPartnerCompanyName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "currentPartnerCompanyName",
                            "currentPartnerCompanyName",
                            reader
                        )
                    mask0 = (mask0 and 0x04.inv())
                }
                3 -> {
                    currentPartnerCompanyNameKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "currentPartnerCompanyNameKey",
                            "currentPartnerCompanyNameKey",
                            reader
                        )
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> {
                    newRegulationType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newRegulationType",
                            "newRegulationType",
                            reader
                        )
                    mask0 = (mask0 and 0x10.inv())
                }
                5 -> {
                    newPartnerCompanyName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newPartnerCompanyName",
                            "newPartnerCompanyName",
                            reader
                        )
                    mask0 = (mask0 and 0x20.inv())
                }
                6 -> {
                    newPartnerCompanyNameKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newPartnerCompanyNameKey",
                            "newPartnerCompanyNameKey",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isRestricted = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRestricted", "isRestricted", reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with the eight low bits cleared, so this holds only when every one of
        // the eight fields was read.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CompanyChangeDetailsModel(
                companyMismatch!!,
                currentRegulationType as String,
                currentPartnerCompanyName as String,
                currentPartnerCompanyNameKey as String,
                newRegulationType as String,
                newPartnerCompanyName as String,
                newPartnerCompanyNameKey as String,
                isRestricted!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef
                ?: CompanyChangeDetailsModel::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Concurrent first calls may each do the lookup and store it; each stores the
                    // same constructor.
                    this.constructorRef = it
                }
            // Example: JSON with only companyMismatch and isRestricted leaves mask0 = -1 & ~0x01 &
            // ~0x80 = 0xffffff7e, so bits 0x02 to 0x40 stay set and the six strings receive their
            // empty-string defaults while the null arguments are ignored.
            return localConstructor.newInstance(
                companyMismatch,
                currentRegulationType,
                currentPartnerCompanyName,
                currentPartnerCompanyNameKey,
                newRegulationType,
                newPartnerCompanyName,
                newPartnerCompanyNameKey,
                isRestricted,
                mask0,
                null /*DefaultConstructorMarker*/
            )
        }
    }

    override fun toString(): String {
        // Capacity 47 is the exact length of the result: 21 for the prefix, 25 for the class name
        // and 1 for the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("CompanyChangeDetailsModel").append(')')
        }
    }

  override fun toJson(writer: JsonWriter, value_: CompanyChangeDetailsModel?) {
    // A null model is rejected; callers who want JSON null must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written even when it holds its default, so fields absent on input come back
    // out as explicit false or empty values.
    writer.beginObject()
    writer.name("companyMismatch")
    booleanAdapter.toJson(writer, value_.companyMismatch)
    writer.name("currentRegulationType")
    stringAdapter.toJson(writer, value_.currentRegulationType)
    writer.name("currentPartnerCompanyName")
    stringAdapter.toJson(writer, value_.currentPartnerCompanyName)
    writer.name("currentPartnerCompanyNameKey")
    stringAdapter.toJson(writer, value_.currentPartnerCompanyNameKey)
    writer.name("newRegulationType")
    stringAdapter.toJson(writer, value_.newRegulationType)
    writer.name("newPartnerCompanyName")
    stringAdapter.toJson(writer, value_.newPartnerCompanyName)
    writer.name("newPartnerCompanyNameKey")
    stringAdapter.toJson(writer, value_.newPartnerCompanyNameKey)
    writer.name("isRestricted")
    booleanAdapter.toJson(writer, value_.isRestricted)
    writer.endObject()
  }
}

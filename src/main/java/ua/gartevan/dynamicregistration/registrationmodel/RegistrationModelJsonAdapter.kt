/*
 * Maps a JSON object with accountData and registrationForm keys to RegistrationModel and back.
 * fromJson hands each value to an adapter that Moshi resolved at construction, so the
 * registrationForm value passes through whichever adapter Moshi holds for RegistrationForm. Both
 * keys must be present and non-null, and any other keys are skipped.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegistrationModel>() {
  /**
   * A name's position is the number matched in fromJson: 0 for accountData and 1 for
   * registrationForm.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountData",
      "registrationForm") 

  private val accountDataAdapter: JsonAdapter<AccountData> = moshi.adapter(AccountData::class.java,
      emptySet(), "accountData")

  private val registrationFormAdapter: JsonAdapter<RegistrationForm> =
      moshi.adapter(RegistrationForm::class.java, emptySet(), "registrationForm")

  override fun fromJson(reader: JsonReader): RegistrationModel {
    reader.beginObject()
    var accountData: AccountData? = null
    var registrationForm: RegistrationForm? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountData = accountDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountData",
            "accountData", reader)
        1 -> registrationForm = registrationFormAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registrationForm", "registrationForm", reader)
        -1 -> {
          // The unmatched name is still unread after selectName, so the name and its whole value
          // are skipped here.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegistrationModel(
        accountData = accountData ?: throw Util.missingProperty("accountData", "accountData",
            reader),
        registrationForm = registrationForm ?: throw Util.missingProperty("registrationForm",
            "registrationForm", reader)
    )
  }

  /**
   * 39 is the exact length: 21 prefix characters, 17 for RegistrationModel and 1 for ')'.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RegistrationModel").append(')') }

  /**
   * Writes accountData before registrationForm; a null model throws NullPointerException instead
   * of emitting null.
   */
  override fun toJson(writer: JsonWriter, value_: RegistrationModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountData")
    accountDataAdapter.toJson(writer, value_.accountData)
    writer.name("registrationForm")
    registrationFormAdapter.toJson(writer, value_.registrationForm)
    writer.endObject()
  }
}

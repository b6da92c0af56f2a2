/*
 * Reads and writes Answer JSON through Moshi. fromJson collects the three properties while
 * skipping unknown keys, then checks the two required ones and builds the object. Only deriving
 * has a default, so the mask has one meaningful bit, and the reflective defaults constructor is
 * used only when deriving is absent.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnswerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Answer>() {
    /**
     * Indices 0, 1 and 2 from selectName map to deriving, hasOtherOption and name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deriving", "hasOtherOption", "name")

    private val listOfDerivingAdapter: JsonAdapter<List<Deriving>> = moshi.adapter<List<Deriving>>(Types.newParameterizedType(List::class.java, Deriving::class.java),
            emptySet(), "deriving"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(), "hasOtherOption"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name"
    )

    /**
     * Filled on the first parse lacking deriving, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Answer>? = null

    override fun fromJson(reader: JsonReader): Answer {
        var deriving: List<Deriving>? = null
        var hasOtherOption: Boolean? = null
        var name: String? = null
        // A set bit means the defaulted "deriving" property was absent from JSON
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null deriving throws; only leaving the key out yields the empty default.
                    deriving = listOfDerivingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deriving", "deriving", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // These two properties clear no bit because they have no default; their
                    // presence is checked after the loop.
                    hasOtherOption = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasOtherOption", "hasOtherOption", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFE is -1 with bit 0 cleared, meaning deriving was read, so its cast is non-null.
        return if (mask == 0xFFFFFFFE.toInt()) {
            Answer(
                deriving as List<Deriving>,
                hasOtherOption ?: throw Util.missingProperty("hasOtherOption", "hasOtherOption", reader),
                name ?: throw Util.missingProperty("name", "name", reader)
            )
        } else {
            // Example: {"hasOtherOption":true,"name":"A"} leaves mask at -1, so deriving is passed
            // as null and bit 0 makes the constructor substitute an empty list.
            val localConstructor: Constructor<Answer> = this.constructorRef ?: Answer::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            localConstructor.newInstance(
                deriving,
                hasOtherOption ?: throw Util.missingProperty("hasOtherOption", "hasOtherOption", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                mask,
                null
            )
        }
    }

    /**
     * Capacity 28 is 21 prefix characters, 6 of the name and one parenthesis.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(") .append("Answer") .append(')') }

  /**
   * Null input throws; deriving is always written, even when empty.
   */
  override fun toJson(writer: JsonWriter, value_: Answer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deriving")
    listOfDerivingAdapter.toJson(writer, value_.deriving)
    writer.name("hasOtherOption")
    booleanAdapter.toJson(writer, value_.hasOtherOption)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}

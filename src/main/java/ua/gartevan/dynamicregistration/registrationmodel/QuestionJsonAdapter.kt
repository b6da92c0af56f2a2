/*
 * Reads and writes Question objects as JSON objects with nine named properties, handing each value
 * to a Moshi adapter that is obtained once per adapter instance. Reading collects each recognised
 * property into a local, skips unknown ones, and throws if any value is an explicit null. A bit
 * mask records which of answers, deriving, name and related appeared. When all four did, the plain
 * constructor is called; otherwise a reflectively found defaults constructor fills the absent
 * ones. Writing emits all nine properties in a fixed order.
 */
package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Question>() {

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering or inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "answers", "deriving", "name", "notEmpty", "numPossibleAnswers", "related", "type",
            "validator", "width"
        )

    private val nullableListOfAnswerAdapter: JsonAdapter<List<Answer>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Answer::class.java
            ), emptySet(), "answers"
        )

    private val nullableListOfDerivingAdapter: JsonAdapter<List<Deriving>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Deriving::class.java
            ), emptySet(), "deriving"
        )

    /**
     * This one adapter also reads and writes type and validator, not only name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "notEmpty"
    )

    /**
     * This one adapter also serves width. Its Int? type lets a JSON null come back as null, so the
     * caller can raise unexpectedNull.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.java,
        emptySet(), "numPossibleAnswers"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "related"
        )

    /**
     * Holds the defaults constructor, looked up on the first read that lacks a defaulted property.
     * Concurrent first reads may each do the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Question>? =
        null

    override fun fromJson(reader: JsonReader): Question {
        var answers: List<Answer>? = null
        var deriving: List<Deriving>? = null
        var name: String? = null
        var notEmpty: Boolean? = null
        var numPossibleAnswers: Int? = null
        var related: List<String>? = null
        var type: String? = null
        var validator: String? = null
        var width: Int? = null
        // All 32 bits start set. Reading answers, deriving, name or related clears that property's
        // bit (1, 2, 4, 0x20). A bit still set tells the constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown property has its name and its whole value skipped, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected even though the list adapter accepts
                    // nulls, so answers may be absent but never null.
                    answers =
                        nullableListOfAnswerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "answers", "answers", reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    deriving =
                        nullableListOfDerivingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deriving", "deriving", reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                // notEmpty and the properties handled after it, except related, clear no bit. They
                // have no default and are checked for absence only when the object is built.
                3 -> {
                    notEmpty = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("notEmpty", "notEmpty", reader)
                }
                4 -> {
                    numPossibleAnswers = nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numPossibleAnswers", "numPossibleAnswers", reader
                    )
                }
                5 -> {
                    related =
                        nullableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "related", "related", reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                }
                7 -> {
                    validator = nullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validator", "validator", reader)
                }
                8 -> {
                    width = nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "width", "width", reader
                    )
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x27 cleared is 0xffffffd8, which means all four defaulted properties were
        // read, their locals are non-null and the casts hold. For example, if related was absent,
        // mask0 is 0xfffffff8 and the else branch runs.
        if (mask0 == 0xffffffd8.toInt()) {
            return Question(
                answers as List<Answer>,
                deriving as List<Deriving>,
                name as String,
                notEmpty ?: throw Util.missingProperty("notEmpty", "notEmpty", reader),
                numPossibleAnswers ?: throw Util.missingProperty(
                    "numPossibleAnswers", "numPossibleAnswers", reader
                ),
                related as List<String>,
                type ?: throw Util.missingProperty("type", "type", reader),
                validator ?: throw Util.missingProperty("validator", "validator", reader),
                width ?: throw Util.missingProperty("width", "width", reader)
            )
        } else {
            // The parameter types follow the nine properties in order, then the Int mask and the
            // marker type that identify Kotlin's default-argument constructor.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Question> =
                this.constructorRef ?: Question::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Absent defaulted properties are passed as null, and the constructor replaces them
            // because their mask bits remain set. Required properties still throw missingProperty.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                answers, deriving, name,
                notEmpty ?: throw Util.missingProperty("notEmpty", "notEmpty", reader),
                numPossibleAnswers ?: throw Util.missingProperty(
                    "numPossibleAnswers", "numPossibleAnswers", reader
                ),
                related,
                type ?: throw Util.missingProperty("type", "type", reader),
                validator ?: throw Util.missingProperty("validator", "validator", reader),
                width ?: throw Util.missingProperty("width", "width", reader),
                mask0, null
            )
        }
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Question").append(')')
    }

  /**
   * Every property is written, including defaulted ones, so the output carries all nine names. A
   * null Question throws, and nullSafe() is the way to allow one.
   */
  override fun toJson(writer: JsonWriter, value_: Question?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answers")
    nullableListOfAnswerAdapter.toJson(writer, value_.answers)
    writer.name("deriving")
    nullableListOfDerivingAdapter.toJson(writer, value_.deriving)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("notEmpty")
    booleanAdapter.toJson(writer, value_.notEmpty)
    writer.name("numPossibleAnswers")
    nullableIntAdapter.toJson(writer, value_.numPossibleAnswers)
    writer.name("related")
    nullableListOfStringAdapter.toJson(writer, value_.related)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("validator")
    nullableStringAdapter.toJson(writer, value_.validator)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}

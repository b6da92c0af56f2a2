package localization

import java.util.Locale

/**
 * The registration texts from the localizations the server sent, keyed as the form names them:
 * a question by its name, an answer as "<question>.<answer>", a step's header and footer as
 * "<step>.header" and "<step>.footer".
 */
class StringResources(private val texts: Map<String, String>) : TextProvider {

    override fun findText(key: String): String = texts[key] ?: ""

    /**
     * A question without a text is titled by its name, "date_of_birth" as "Date of birth".
     */
    override fun defaultTitle(title: String): String =
        title.replace('_', ' ').replaceFirstChar { it.titlecase(Locale.getDefault()) }

    override fun defaultText(): String = findText(KEY_SELECT_HINT)

    /**
     * An answer without a text of its own is shown as sent.
     */
    override fun formatValue(questionName: String, value: String): String =
        texts["$questionName.$value"] ?: value

    override fun headerText(stepName: String): String = findText("$stepName.header")

    override fun footerText(stepName: String): String = findText("$stepName.footer")

    override fun tinText(): String = findText(KEY_TIN_ERROR)

    override fun tin2Text(): String = findText(KEY_TIN2_ERROR)

    override fun phoneText(): String = findText(KEY_PHONE_ERROR)

    override fun genericError(): String = findText(KEY_GENERIC_ERROR)

    private companion object {
        const val KEY_SELECT_HINT = "registration_select_hint"
        const val KEY_TIN_ERROR = "registration_tin_error"
        const val KEY_TIN2_ERROR = "registration_tin2_error"
        const val KEY_PHONE_ERROR = "registration_phone_error"
        const val KEY_GENERIC_ERROR = "registration_field_error"
    }
}

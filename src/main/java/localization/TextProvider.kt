package localization

/**
 * Texts of the registration form: titles, values, step headers and footers, and the validation
 * errors. Each lookup gives "" when there is no text.
 */
interface TextProvider {
    fun findText(key: String): String
    fun defaultTitle(title: String): String
    fun defaultText(): String
    fun formatValue(questionName: String, value: String): String
    fun headerText(stepName: String): String
    fun footerText(stepName: String): String
    fun tinText(): String
    fun tin2Text(): String
    fun phoneText(): String
    fun genericError(): String
}

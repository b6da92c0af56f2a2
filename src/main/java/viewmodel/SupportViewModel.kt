package viewmodel

import android.util.Patterns
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider

/**
 * Checks the fields of the sign-in, sign-up and restore-password forms. Each check hands its
 * error text to the callback, "" when the value is valid, so a shown error is cleared by the next
 * valid value.
 */
class SupportViewModel(
    private val app: CosmosApplication,
    private val errorProvider: FieldValidationErrorStringProvider
) {

    enum class FieldType {
        EMAIL,
        PASSWORD,
        PHONE,
        PROMO_CODE,
        BROKER,
        SIMPLE_LOGIN
    }

    fun validate(input: String, type: FieldType, onError: (String) -> Unit): Boolean =
        validateField(input, type, onError)

    fun validateField(value: String, type: FieldType, onError: (String) -> Unit): Boolean {
        val error = errorFor(value.trim(), type)
        onError(error)
        return error.isEmpty()
    }

    fun validatePasswordMatch(password: String, confirmation: String, onError: (String) -> Unit): Boolean {
        val error = if (password == confirmation) "" else errorProvider.confirmPasswordError
        onError(error)
        return error.isEmpty()
    }

    private fun errorFor(value: String, type: FieldType): String = when (type) {
        FieldType.EMAIL ->
            if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) "" else errorProvider.emailError
        FieldType.PASSWORD ->
            if (value.length in PASSWORD_MIN_LENGTH..PASSWORD_MAX_LENGTH) ""
            else errorProvider.getPasswordError(PASSWORD_MIN_LENGTH, PASSWORD_MAX_LENGTH)
        FieldType.PHONE ->
            if (Patterns.PHONE.matcher(value).matches()) "" else errorProvider.phoneError
        // A promo code is optional: only letters and digits are checked.
        FieldType.PROMO_CODE ->
            if (value.all { it.isLetterOrDigit() }) "" else app.localizationService.getTextForKey(PROMO_CODE_ERROR_KEY)
        // The broker code and the simple login are names, so any non-blank value passes.
        FieldType.BROKER, FieldType.SIMPLE_LOGIN ->
            if (value.isNotEmpty()) "" else app.localizationService.getTextForKey(EMPTY_FIELD_ERROR_KEY)
    }

    private companion object {
        const val PASSWORD_MIN_LENGTH = 6
        const val PASSWORD_MAX_LENGTH = 15
        const val PROMO_CODE_ERROR_KEY = "cosmos_promo_code_error"
        const val EMPTY_FIELD_ERROR_KEY = "cosmos_field_required_error"
    }
}

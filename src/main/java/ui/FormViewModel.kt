package ui

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.fenvetro.dxmobile.cosmos.CosmosApplication

/**
 * The custom-server form: the server's name, then its live and demo "host:port" addresses, each
 * with its error text.
 */
class FormViewModel(private val app: CosmosApplication) : ViewModel() {
    var firstText: String = ""
    var secondText: String = ""
    var thirdText: String = ""
    val firstTextError = ObservableField<String>()
    val secondTextError = ObservableField<String>()
    val thirdTextError = ObservableField<String>()

    /**
     * The name the sign-in screen switches the server to.
     */
    val url: String
        get() = firstText.trim()

    /**
     * Every field must be filled, the addresses as "host:port". A valid form is added to the
     * known servers under its name, so the sign-in screen can switch to it.
     */
    fun isValid(): Boolean {
        firstTextError.set(if (firstText.isBlank()) REQUIRED else null)
        secondTextError.set(addressError(secondText))
        thirdTextError.set(addressError(thirdText))
        val valid = firstTextError.get() == null && secondTextError.get() == null && thirdTextError.get() == null
        if (valid) {
            app.serverDataHolder.addDebugServer(url, secondText.trim(), thirdText.trim())
        }
        return valid
    }

    private fun addressError(address: String): String? = when {
        address.isBlank() -> REQUIRED
        !ADDRESS.matches(address.trim()) -> "Use host:port"
        else -> null
    }

    private companion object {
        const val REQUIRED = "Required"
        val ADDRESS = Regex("[^:\\s]+:\\d{1,5}")
    }
}

/*
 * Backs a risk-warning signature step in order entry. The user must type a hint sentence chosen by
 * their score level, and the typed text is compared to it ignoring punctuation and case. Errors
 * reach the view through a LiveData message. A valid submission confirms the signature, submits
 * the order if its editor data is valid, and fires a one-shot submit event.
 */
package orderentry

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import accountswitch.OrderDataManager
import app.repository.AccountApi
import app.resources.StringIds
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum

class OrderBaseViewModel(
    private val app: CosmosApplication,
    private val repository: AccountApi,
    private val orderDataManager: OrderDataManager
): ViewModel() {

    private val errorMessage = MutableLiveData<String>()
    private val submitEvent = MutableLiveData<Unit>()
    private val strippedHint =
        Regex(IGNORE_PUNCTUATION_REGEX).replace(getHintText(), "")

    companion object {
        // Characters removed before comparing: period, comma, straight double quote and several
        // typographic quotation marks.
        private const val IGNORE_PUNCTUATION_REGEX = "[.,\"\u201c\u201d\u00AB\u00BB\u201E\u201C]"

        private const val RISK_WARNING_POPUP_HIGH_HINT = "risk_warning_popup_high_hint"
        private const val RISK_WARNING_POPUP_MEDIUM_HINT = "risk_warning_popup_medium_hint"
    }

    private fun getHintText(): String = getScoreText(RISK_WARNING_POPUP_HIGH_HINT,
        RISK_WARNING_POPUP_MEDIUM_HINT).toString()

    /**
     * Missing user info counts as not high, so the medium-score text is used.
     */
    private fun isHighScore() = repository.getUserInfo()?.scoreLevel == MarketsScoreLevelEnum.HIGH

    private fun submitOrderIfValid() {
        app.vendorFactory.analyticsManager.trackSubmitOrder()
        // The order is sent and the account reloaded only when the editor model exists and reports
        // valid data; the analytics call happens either way.
        if(orderDataManager.getOrderEditorModel()?.isOrderDataValid == true) {
            orderDataManager.sendEventsHubData()
            repository.reload()
        }
    }

    private fun validateSignature(text: String): Boolean {
        val noPunctuationValue: String = Regex(IGNORE_PUNCTUATION_REGEX).replace(text, "")
        // setValue returns Unit, so let only turns each branch into the Boolean result. A mismatch
        // posts the localized error built with the full hint text, and a match clears the error.
        return if (!noPunctuationValue.equals(strippedHint, true))
            errorMessage.setValue(app.getString(StringIds.Qp, getHintText()))
                .`let` { false }
        else
            errorMessage.setValue("")
                .`let` { true }
    }

    fun getLocalizationService(): LocalizationService = app.localizationService

    fun getSubmitEvent(): LiveData<Unit> = submitEvent

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun getScoreText(highScoreTextId: String, mediumScoreTextId: String): Spanned {
        val textId = if (isHighScore()) highScoreTextId else mediumScoreTextId
        return Utils.fromHtml(getLocalizationService().getTextForKey(textId))
    }

    fun onInputChanged(inputText: String) {
        if (getHintText().contains(inputText, true))
            errorMessage.setValue("")
        else
            validateSignature(inputText)
    }

    fun submitSignature(signature: String) {
        // On a mismatch, nothing happens beyond the error message set by validateSignature.
        if (validateSignature((signature))) {
            // Trims every character up to and including the space character
            repository.confirmSignature(signature.trim { it <= ' ' })
            submitOrderIfValid()
            // Posted after the order submission attempt, whether or not the order data was valid.
            submitEvent.setValue(Unit)
        }
    }
}

package orderentry

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.m0_2
import accountswitch.OrderDataManager
import app.repository.AccountApi
import app.resources.StringIds
import app.base.i_2
import app.base.l_2
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum

class OrderBaseViewModel(
    private val app: CosmosApplication,
    private val repository: AccountApi,
    private val orderDataManager: OrderDataManager
): m0_2() {

    private val errorMessage = d0_2<String>()
    private val submitEvent = d0_2<Unit>()
    /**
     * Computed once when the model is created, while getHintText is read again on every call.
     */
    private val strippedHint =
        i_2(IGNORE_PUNCTUATION_REGEX).c(getHintText(), "")

    companion object {
        // Full stops, commas, straight and curly quotes and guillemets are dropped before
        // comparing.
        private const val IGNORE_PUNCTUATION_REGEX = "[.,\"\u201c\u201d\u00AB\u00BB\u201E\u201C]"

        private const val RISK_WARNING_POPUP_HIGH_HINT = "risk_warning_popup_high_hint"
        private const val RISK_WARNING_POPUP_MEDIUM_HINT = "risk_warning_popup_medium_hint"
    }

    private fun getHintText(): String = getScoreText(RISK_WARNING_POPUP_HIGH_HINT,
        RISK_WARNING_POPUP_MEDIUM_HINT).toString()

    private fun isHighScore() = repository.getUserInfo().scoreLevel == MarketsScoreLevelEnum.HIGH

    private fun submitOrderIfValid() {
        app.vendorFactory.analyticsManager.trackSubmitOrder()
        // A null editor model counts as invalid. The analytics event is tracked either way.
        if(orderDataManager.getOrderEditorModel()?.isOrderDataValid == true) {
            orderDataManager.sendEventsHubData()
            repository.reload()
        }
    }

    private fun validateSignature(text: String): Boolean {
        val noPunctuationValue: String = i_2(IGNORE_PUNCTUATION_REGEX).c(text, "")
        // A mismatch posts an error that quotes the hint and returns false. A match clears the
        // error and returns true.
        return if (!l_2.u(noPunctuationValue, strippedHint, true))
            errorMessage.w(app.getString(StringIds.Qp, getHintText()))
                .`let` { false }
        else
            errorMessage.w("")
                .`let` { true }
    }

    fun getLocalizationService(): LocalizationService = app.localizationService

    fun getSubmitEvent(): LiveData<Unit> = submitEvent

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun getScoreText(highScoreTextId: String, mediumScoreTextId: String): Spanned {
        // Any score level other than HIGH gets the medium text.
        val textId = if (isHighScore()) highScoreTextId else mediumScoreTextId
        return Utils.fromHtml(getLocalizationService().getTextForKey(textId))
    }

    fun onInputChanged(inputText: String) {
        // When this check passes, the error is cleared without running validation.
        if (l_2.C(getHintText(), inputText, true))
            errorMessage.w("")
        else
            validateSignature(inputText)
    }

    fun submitSignature(signature: String) {
        if (validateSignature((signature))) {
            // Trims every character up to and including the space character
            repository.confirmSignature(signature.trim { it <= ' ' })
            submitOrderIfValid()
            // Posted even when the order data was invalid and nothing was sent.
            submitEvent.w(Unit)
        }
    }
}

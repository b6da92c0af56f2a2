/*
 * Supplies the verification center screen with the credit cards still to verify and a fast-mode
 * flag. Creating it records two analytics events and reads the flag once, and clearing it sends
 * one more event. creditCards first emits the repository's cards whose status is not APPROVED,
 * then mirrors each list later passed to setCreditCards.
 */
package app.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardStatusEnum
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.repository.DocumentRepository
import app.resources.StringIds

private const val FAST_MODE_ENABLED_KEY = "credit_card_verification.fast_mode.enabled"

internal class VerificationCenterViewModel(private val app: CosmosApplication, repository: DocumentRepository) : ViewModel() {

    private val mutableCreditCards = MutableLiveData<List<CreditCardTO>>()
    private val fastModeEnabled: Boolean
    val creditCards: LiveData<List<CreditCardTO>>

    init {
        app.vendorFactory.analyticsManager.trackUploadDocuments()
        app.vendorFactory.analyticsManager.trackMyAccountScreenUploadDocumentsBtn()

        // Read only once per ViewModel, so a flag change takes effect only in a new instance.
        fastModeEnabled = app.properties.isFeatureEnabled(FAST_MODE_ENABLED_KEY)

        // The block runs once observed; after the filtered first emit, emitSource forwards
        // mutableCreditCards as is, so lists from setCreditCards skip the APPROVED filter, and a
        // list set before the fetch ends replaces the fetched one at once.
        creditCards = liveData {
            val cards = repository.getCreditCards()
            emit(cards.filter { it.status != CreditCardStatusEnum.APPROVED })
            emitSource(mutableCreditCards)
        }
    }

    fun isFastModeEnabled() = fastModeEnabled

    fun setCreditCards(creditCards: List<CreditCardTO>) {
        mutableCreditCards.value = creditCards
    }

    override fun onCleared() {
        super.onCleared()
        app.vendorFactory.analyticsManager.trackEventsHubEvent(
                StringIds.events_hub_verification_center_category,
                StringIds.events_hub_verification_center_action,
                StringIds.events_hub_verification_center_label
        )
    }
}

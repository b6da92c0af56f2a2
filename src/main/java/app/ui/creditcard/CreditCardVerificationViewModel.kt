/*
 * Backs the credit card verification screen. It holds the selected card, turns its status into
 * front and back status descriptions for data binding, and on submit reloads the card list and
 * reports the result to analytics. The selected card is shared by updateStatuses and
 * onSubmitClick, so onCardSelected must run first for submit to do any work. Upload completion is
 * logged with the document type before the base class handles it.
 */
package app.ui.creditcard

import android.view.Gravity
import androidx.core.content.ContextCompat.getColor
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.media.BaseVerificationCenterViewModel
import app.media.DocumentStatusDescription
import app.repository.DocumentRepository
import app.resources.BindingColors
import app.resources.StringIds
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardImageStatusEnum
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardStatusEnum
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreditCardVerificationViewModel(
    private val app: CosmosApplication,
    private val repository: DocumentRepository,
    private val analyticsManager: AnalyticsTracker,
) : BaseVerificationCenterViewModel(app, repository) {

    val frontStatus = ObservableField<DocumentStatusDescription>()
    val backStatus = ObservableField<DocumentStatusDescription>()
    val loading = ObservableBoolean()
    /**
     * Private mutable source; creditCards exposes the same object read-only to observers.
     */
    private val creditCardsData = MutableLiveData<Event<List<CreditCardTO>>>()
    val creditCards: LiveData<Event<List<CreditCardTO>>>
        get() = creditCardsData

    /**
     * Null until the first onCardSelected. While it is null, statuses are never computed and
     * submit only toggles loading.
     */
    private var creditCard: CreditCardTO? = null

    /**
     * PENDING and IN_PROCESS share the in-review description. UNDEFINED, or any other unlisted
     * value, falls to the base class's max-file-size status.
     */
    private fun buildStatusInfo(status: CreditCardImageStatusEnum): DocumentStatusDescription =
        when (status) {
            CreditCardImageStatusEnum.APPROVED -> {
                DocumentStatusDescription(
                    name = app.localizationService.getTextForKey("verification_center_approved_status"),
                    alignment = Gravity.START,
                    color = getColor(app, BindingColors.verification_status_approved)
                )
            }

            CreditCardImageStatusEnum.PENDING, CreditCardImageStatusEnum.IN_PROCESS ->
                createInReviewStatus()

            CreditCardImageStatusEnum.REJECTED -> {
                DocumentStatusDescription(
                    name = app.localizationService.getTextForKey("verification_center_rejected_status"),
                    alignment = Gravity.START,
                    color = getColor(app, BindingColors.verification_status_rejected)
                )
            }

            else ->
                createMaxFileSizeStatus()
        }

    /**
     * A card whose overall status is APPROVED shows approved on both sides, whatever its image
     * statuses. For example, a pending card with a REJECTED front and a null back shows rejected
     * on the front and the max-file-size description on the back.
     */
    private fun updateStatuses() {
        if (creditCard?.status == CreditCardStatusEnum.APPROVED) {
            frontStatus.set(buildStatusInfo(CreditCardImageStatusEnum.APPROVED))
            backStatus.set(buildStatusInfo(CreditCardImageStatusEnum.APPROVED))
        } else {
            frontStatus.set(
                buildStatusInfo(
                    creditCard?.imageStatusFront ?: CreditCardImageStatusEnum.UNDEFINED
                )
            )
            backStatus.set(
                buildStatusInfo(
                    creditCard?.imageStatusBack ?: CreditCardImageStatusEnum.UNDEFINED
                )
            )
        }
    }

    override fun onUploadFinished() {
        // Falls back to the lowercased UNKNOWN name when no document type is set.
        val type = documentType?.name()?.lowercase()
            ?: DocumentTypeEnum.UNKNOWN.name().lowercase()
        analyticsManager.logEvent(
            "credit_card_document_upload",
            "type" to type
        )
        super.onUploadFinished()
    }

    fun onCardSelected(item: Pair<Int, CreditCardTO>) {
        val id = item.second.creditCardId
        // Reselecting a card with the same id does nothing: there is no status refresh and no
        // analytics event.
        if (creditCard?.creditCardId != id) {
            creditCard = item.second
            updateStatuses()
            // item.first is a zero-based position shown one-based, so position 0 is reported as 1.
            app.vendorFactory.analyticsManager.trackEventsHubEvent(
                StringIds.events_hub_category,
                StringIds.events_hub_credit_card_verification,
                StringIds.events_hub_card_selected,
                *arrayOf(app.getString(StringIds.credit_card_position_format, item.first + 1))
            )
        }
    }

    fun onSubmitClick() {
        // Runs on Dispatchers.Default, so the LiveData is updated with postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.Default) {
            loading.set(true)
            creditCard?.let {
                val cards = repository.getCreditCardsFor(it.creditCardId)
                    .filterNot { it.status == CreditCardStatusEnum.APPROVED }
                creditCardsData.postValue(Event(cards))

                app.vendorFactory.analyticsManager.trackEventsHubEvent(
                    StringIds.events_hub_category, StringIds.events_hub_credit_card_verification, StringIds.events_hub_submit_clicked
                )

                // success is true when the selected card no longer appears in the unapproved list,
                // using CreditCardTO equality for contains.
                analyticsManager.logEvent(
                    "verify_credit_card",
                    "success" to (!cards.contains(it)).toString()
                )
            }
            // Reached after the block whether or not a card is selected.
            loading.set(false)
        }
    }
}

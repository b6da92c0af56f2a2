/*
 * Holds pending-bonus state for the banner and turns data-holder changes and banner taps into
 * LiveData updates for PendingBonusBannerController. It registers itself on the banner data holder
 * at construction and unregisters in onCleared. When the holder signals a pending-bonus update,
 * the first in-progress bonus becomes the active one. That bonus is published only for real
 * accounts with no current state-machine action, and a separate event fires when the response is
 * no longer in progress. A banner tap logs analytics and then goes back through onEvent to raise
 * the click event.
 */
package app.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.cosmos.events.EventProcessor
import app.resources.StringIds
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.ui.bonus.OpenPendingBonusEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.banner.CosmosBannerDataHolder
import com.fenvetro.dxmobile.markets.api.sm.BonusStateEnum
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.model.util.PriceUtils
import event.Event

class PendingBonusViewModel(
    val app: CosmosApplication,
    private val newAnalyticsManager: AnalyticsTracker,
) : ViewModel(), UIEventListener {

    /**
     * These are the private mutable sources, and the controller observes only the read-only views
     * declared below.
     */
    private val _pendingBonusLiveData = MutableLiveData<PendingBonusTO>()
    private val _bonusCompletedEvents = MutableLiveData<Event<Unit>>()
    private val _bannerClickEvents = MutableLiveData<Event<Unit>>()

    val pendingBonusLiveData: LiveData<PendingBonusTO> = _pendingBonusLiveData
    val bonusCompletedEvents: LiveData<Event<Unit>> = _bonusCompletedEvents
    val bannerClickLiveData: LiveData<Event<Unit>> = _bannerClickEvents

    val bonusDataHolder: CosmosBannerDataHolder = DataHolders.getCosmosBannerDataHolder(app)

    /**
     * Handles OpenPendingBonusEvent by posting a click event and reports it as processed by
     * returning true.
     */
    private val openBonusListener: EventProcessor =
        object : EventProcessor() {
            override fun process(event: OpenPendingBonusEvent?): Boolean {
                _bannerClickEvents.value = Event(Unit)
                return true
            }
        }

    init {
        bonusDataHolder.addListener(this)
    }

    private fun loadPendingBonus() {
        // A null response skips the active-bonus step, but the completion check below still runs.
        // When no bonus is IN_PROGRESS, the active bonus stored in the holder stays unchanged.
        bonusDataHolder.pendingBonusResponse?.let { response ->
            response.bonuses.firstOrNull { bonus -> (bonus as PendingBonusTO).state == BonusStateEnum.IN_PROGRESS }
                ?.let { bonus ->
                    val activeBonus = bonus as PendingBonusTO
                    bonusDataHolder.setActiveBonus(activeBonus)
                    updateActiveBonus(activeBonus)
                }
        }

        // This check is independent of the search above, so a single call can post a progress
        // update, a completion event, both or neither.
        if (!BonusUtils.isBonusStatusInProgress(bonusDataHolder.pendingBonusResponse)) {
            _bonusCompletedEvents.value = Event(Unit)
        }
    }

    private fun updateActiveBonus(bonus: PendingBonusTO) {
        val smAction = bonusDataHolder.currentAction.action

        // A bonus reaches the UI only for real accounts while the state machine's current action
        // is UNDEFINED. Otherwise nothing is posted and observers keep the last value.
        if (app.loginInfo.currentCredentials.accountType == AccountTypeEnum.REAL_ACCOUNT
            && smAction == StateMachineActionEnum.UNDEFINED
        ) {
            _pendingBonusLiveData.value = bonus
        }
    }

    fun onBannerClicked() {
        // Always five parameters; they stay null when there is no active bonus
        val events = arrayOfNulls<String>(5)
        // Fills the slots in order: amount, currency symbol, current points, target points and
        // bonus name.
        bonusDataHolder.activeBonus?.run {
            events[0] = app.getString(StringIds.bonus_param_amount, amount.toString())
            events[1] = app.getString(StringIds.bonus_param_currency, PriceUtils.getCurrencySymbol(app.account))
            events[2] = app.getString(StringIds.bonus_param_current_points, currentPointsAmount.toString())
            events[3] = app.getString(StringIds.bonus_param_target_points, targetAmountOfPoints.toString())
            events[4] = app.getString(StringIds.bonus_param_type, name)
        }

        val vendorAnalyticsWrapper = app.vendorFactory.analyticsManager
        vendorAnalyticsWrapper.trackEventsHubEvent(
            StringIds.events_hub_bonuses_banner_screen,
            StringIds.events_hub_bonuses_banner_action,
            StringIds.events_hub_bonuses_banner_label,
            *events
        )
        newAnalyticsManager.logEvent("bonuses_banner_clicked")
        // Sending the event through onEvent hands it to openBonusListener, whose handler posts the
        // click event that the controller uses to navigate.
        onEvent(OpenPendingBonusEvent(this))
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the addListener call in init, so the data holder stops notifying this cleared
        // view model.
        bonusDataHolder.removeListener(this)
    }

    override fun onEvent(event: UIEvent): Boolean {
        // Data-holder changes are matched by name without regard to case. Every event, matching or
        // not, is then offered to openBonusListener, and its result is returned.
        if (event is DataHolderChangedEvent
            && event.dataName.equals("pending_bonus_update", ignoreCase = true)
        ) {
            loadPendingBonus()
        }
        return event.processBy(openBonusListener)
    }
}

/*
 * Loads the user's price alerts, waits for quotes on their instruments, and turns both into a flat
 * list of rows for a grouped grid. Each instrument gets one aggregation row, and when it is
 * expanded it also gets a header row and one row per alert. A flow run on the Default dispatcher
 * does the loading and stores its results in two shared lists under a lock on alertsList; the rows
 * it builds go to updateBets. Expanding a group, deleting an alert and reading an alert all work
 * on row positions, and each alert's transfer object is stored per row while the rows are built.
 */
package alerts

import alert.types.PriceReachAlertType
import androidx.lifecycle.viewModelScope
import app.binding.adapters.normalizeDecimal
import app.repository.InstrumentApi
import app.repository.PriceAlertRepository
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO
import com.fenvetro.dxmarket.api.pricealerts.NotificationMethodEnum
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder
import com.fenvetro.dxmarket.client.application.ApplicationStateListener
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.api.LongDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper
import viewmodel3.BetListViewModel

class AlertsListViewModel(
    app: CosmosApplication,
    private val alertsRepository: PriceAlertRepository,
    private val instrumentRepository: InstrumentApi,
) : BetListViewModel(app) {

    /**
     * The loading flow and the calls from the view both use these two lists, and every read or
     * write of either happens inside synchronized(alertsList), so that lock also guards
     * instrumentsList.
     */
    private val alertsList = mutableListOf<InstrumentAlertsTO>()
    private val instrumentsList = mutableListOf<TradingInstrumentItemTO>()

    /**
     * Each collection runs the block once: fetch the alerts, take the first quote update that
     * passes the check, swap the cached lists, then emit the rows. The trailing lambda passes
     * every emitted list to updateBets and returns false.
     */
    private val alertsLiveData = FlowLiveDataWrapper(flow<List<InstrumentItem>> {
        // Sorting by symbol sets the group order, so alerts for "EURUSD" and "AUDUSD" put the
        // AUDUSD group first.
        alertsRepository.getInstrumentAlerts().sortedBy { it.instrumentSymbol }.let { alerts ->
            val instruments = withContext(Dispatchers.Default) {
                // Wait for the first instruments update that has every alert's instrument, each bid
                // price valid (an update may still list the instruments asked for before)
                instrumentRepository.loadInstruments(
                    TradingInstrumentsTypeEnum.CUSTOM,
                    alerts.map { it.instrumentSymbol }.toTypedArray()
                ).first { list ->
                    // Only the update that passes the check below is kept. An empty update passes
                    // at once only while there are no alerts.
                    list.all {
                        // One NaN or infinite bid anywhere in the update rejects the whole update,
                        // so formatPrice later gets only finite bids from an accepted list.
                        !LongDecimal.isNaN(it.quote.bid) && !LongDecimal.isInfinite(it.quote.bid)
                    } && alerts.all { alert -> list.any { it.quote.instrument.symbol == alert.instrumentSymbol } }
                }
            }
            // Both lists are replaced inside one locked block, so buildListItems never pairs new
            // alerts with old instruments.
            synchronized(alertsList) {
                instrumentsList.clear()
                instrumentsList.addAll(instruments)
                alertsList.clear()
                alertsList.addAll(alerts)
            }
        }

        // Rows are built under the same lock and after the swap, so they reflect one consistent
        // snapshot.
        emit(synchronized(alertsList) { buildListItems() })
    }.flowOn(Dispatchers.Default), viewModelScope) { updateBets(it); false }

    override fun getBetsWrapper() = alertsLiveData
    override fun getPreferenceKey() = InstrumentItem.GridType.ALERTS_GRID

    private val priceTextHelper = PriceTextHelper(app)
    var stateListener: ApplicationStateListener? = null
        private set

    init {
        // Updates are paused while the net state is 1 and resumed once it becomes 2
        stateListener = ApplicationStateListener { _, netState ->
            if (ApplicationStateHolder.getNetState(netState) == ApplicationStateHolder.NET_CONNECTED) {
                // The listener removes itself on the first connected notification, so listening is
                // resumed at most once through it.
                getBetsWrapper().startListening()
                app.state.removeStateListener(stateListener)
            }
        }

        val netState = app.state?.currentNetState
        // Only a net state of exactly 1 pauses listening during construction; any other value,
        // including null when app.state is null, leaves the wrapper untouched.
        if (netState == 1) {
            getBetsWrapper().stopListening()
            app.state.addStateListener(stateListener)
        }
    }

    /**
     * Each element is cast to NotificationMethodEnum, and methods other than the three below are
     * dropped. For example, [PUSH, EMAIL] gives ["alerts_push_notifications", "alerts_email"] in
     * input order.
     */
    private fun ListTO<*>.toNotificationChannels(): ArrayList<String> {
        val channels = ArrayList<String>()
        map { it as NotificationMethodEnum }.forEach {
            when (it) {
                NotificationMethodEnum.EMAIL -> channels.add("alerts_email")
                NotificationMethodEnum.PUSH -> channels.add("alerts_push_notifications")
                NotificationMethodEnum.WEB_PUSH -> channels.add("alerts_web_push_notifications")
                else -> {}
            }
        }
        return channels
    }

    /**
     * price is the instrument's formatted bid, and only PRICE_REACH uses it, to choose the number
     * format for the alert value.
     */
    private fun AlertTO.formatAlertValue(price: String): String {
        return when (type) {
            AlertTypeEnum.REMINDER -> {
                // A period of "2:05:30" splits into three parts and shows as 2 plus the day text,
                // ":05" plus the hour text, and ":30" plus the minute text. Any other number of
                // parts shows the raw period.
                val time = reminderData.period.split(":")
                if (time.size == 3)
                    "${time[0]}${application.localizationService.getTextForKey("alerts_day")}" +
                            ":${time[1]}${application.localizationService.getTextForKey("alerts_hour")}" +
                            ":${time[2]}${application.localizationService.getTextForKey("alerts_minute")}"
                else
                    reminderData.period
            }

            AlertTypeEnum.PRICE_REACH -> {
                PriceReachAlertType().getPriceFormat(price)
                    .format(LongDecimal.toDouble(value))
                    .normalizeDecimal()
            }

            // These types show value with two decimals, pass it through normalizeDecimal, and
            // append "%". Any type outside the five handled here throws.
            AlertTypeEnum.DAILY_CHANGE, AlertTypeEnum.HIGH_SENTIMENT_LONG, AlertTypeEnum.HIGH_SENTIMENT_SHORT -> {
                "${String.format("%.2f", LongDecimal.toDouble(value))
                    .normalizeDecimal()}%"
            }

            else -> throw IllegalStateException("Invalid alert type")
        }
    }

    /**
     * Accepts the same five types as formatAlertValue, and any other type throws here too.
     */
    private fun AlertTypeEnum.alertTypeTitleKey() = when (this) {
        AlertTypeEnum.PRICE_REACH -> "alerts_type_price_alert"
        AlertTypeEnum.DAILY_CHANGE -> "alerts_type_daily_change"
        AlertTypeEnum.HIGH_SENTIMENT_LONG -> "alerts_type_traders_trend_buy"
        AlertTypeEnum.HIGH_SENTIMENT_SHORT -> "alerts_type_traders_trend_sell"
        AlertTypeEnum.REMINDER -> "alerts_type_reminder"
        else -> throw IllegalStateException("Invalid alert type")
    }


    /**
     * Only the instrument and the raw bid are given to getPriceString; the other two arguments are
     * null.
     */
    private fun formatPrice(
        instrumentTO: InstrumentTO,
        value: Long
    ) = priceTextHelper.getPriceString(instrumentTO, null, value, null).toString()

    /**
     * Callers must hold the lock on alertsList. An instrument whose flag in mutableFlags is not
     * true, including one with no flag, adds only its aggregation row.
     */
    private fun buildListItems(): List<InstrumentItem> {
        val res = mutableListOf<InstrumentItem>()

        alertsList.forEach { alertsTO ->
            res.add(
                InstrumentItem.Aggregation(
                    alertsTO.instrumentSymbol,
                    alertsTO.instrumentSymbol,
                    null,
                    null
                )
            )
            val alerts = mutableListOf<InstrumentItem>()

            if (mutableFlags[alertsTO.instrumentSymbol] == true) {
                res.add(
                    InstrumentItem.Header(
                        alertsTO.instrumentSymbol,
                        Triple(
                            "alerts_type_title",
                            "alerts_trigger_title",
                            "alerts_notification_type_title"
                        )
                    )
                )

                // The loading flow accepts only updates that list every alert's symbol, so find
                // normally matches, and last() serves only as a fallback.
                val tradingItem =
                    instrumentsList.find { it.quote.instrument.symbol == alertsTO.instrumentSymbol }
                        ?: instrumentsList.last()
                val instrument = tradingItem.quote.instrument

                val value = formatPrice(instrument, tradingItem.quote.bid)
                // i is the alert's index within its own instrument group, not its position in the
                // whole row list.
                alertsTO.alertsList.map { it as AlertTO }.forEachIndexed { i, alertTO ->
                    val item = InstrumentItem.Alert(
                        alertsTO.instrumentSymbol,
                        Triple(
                            alertTO.type.alertTypeTitleKey(),
                            alertTO.formatAlertValue(value),
                            alertTO.notificationMethods.toNotificationChannels()
                        ),
                        note = if (alertTO.type == AlertTypeEnum.REMINDER) alertTO.reminderData.message else null,
                        i
                    )
                    // transportObjects is refilled on every build and keyed by row type;
                    // deleteAlert and getAlertEntry look alerts up through getTransportObject.
                    transportObjects[item.type] = alertTO
                    alerts.add(item)
                }

                res.addAll(alerts)
            }
        }

        return res
    }

    /**
     * Rebuilds the rows from the cached lists without reloading, so expanding or collapsing a
     * group keeps the last fetched quotes.
     */
    override fun setInstrumentFlag(instrumentDisplayName: String, flag: Boolean) {
        super.setInstrumentFlag(instrumentDisplayName, flag)
        updateBets(synchronized(alertsList) { buildListItems() })
    }

    /**
     * Returns at once when no AlertTO is stored for the row. groupBetAt runs on the caller's
     * thread before the repository call, which runs on IO. If the call fails, ungroupBets gets the
     * row type; if it succeeds, listening restarts so the alerts and quotes reload.
     */
    fun deleteAlert(position: Int) {
        val transportObject = getTransportObject(position) as AlertTO? ?: return
        val bet = bets[position] as InstrumentItem.Alert

        groupBetAt(position)
        viewModelScope.launch(Dispatchers.IO) {
            val success = alertsRepository.checkAlert(bet.instrumentDisplayName, transportObject)
            if (!success)
                ungroupBets(bet.type)
            else
                getBetsWrapper().restartListening()
        }
    }

    fun getAlertEntry(position: Int): Pair<String, AlertTO> {
        // When no object is stored, AlertTO.EMPTY is returned, but the row at that position must
        // still be an Alert row or the cast fails.
        val transportObject = getTransportObject(position) as AlertTO? ?: AlertTO.EMPTY
        return (bets[position] as InstrumentItem.Alert).also {
            notifyStateChanged()
        }.instrumentDisplayName to transportObject
    }

    override fun onCleared() {
        // Removes the listener in case the net state never became connected, then drops the
        // reference.
        super.onCleared()
        application.state?.removeStateListener(stateListener)
        stateListener = null
    }
}

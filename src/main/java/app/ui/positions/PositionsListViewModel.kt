/*
 * Builds the positions grid for display. Repository positions, wrapped with performance tracing,
 * pass through PositionsFilterFlow, which drops emissions while the model is loaded. They then
 * pass through MappedPositionsFlow, which replaces the shared positions snapshot and turns it into
 * aggregation rows, headers and cards grouped by instrument display name. FlowLiveDataWrapper
 * hands each resulting list to updateBets. closePosition sets loaded and runs PositionCloseAction;
 * loaded is cleared again by the action's listener or by PositionCloseCallback, so repository
 * updates are held back while a close is pending.
 */
package app.ui.positions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bet.adapter.InstrumentItem
import app.binding.adapters.PerformanceTracker
import app.repository.PositionRepository
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.position.PositionActionResponseTO
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.model.lo.PositionActionLO
import com.fenvetro.dxmarket.client.ui.generic.event.FiloUIEventPerformer
import com.fenvetro.dxmarket.client.util.PositionUtils
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.position.details.action.PositionCloseAction
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import com.fenvetro.mobtr.model.LiveObject
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.math.abs
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper
import viewmodel3.BetListViewModel

/**
 * The view model for Positions list.
 */
open class PositionsListViewModel(
    positionsRepository: PositionRepository,
    app: CosmosApplication,
    private val tracePerformanceHelper: PerformanceTracker
) : BetListViewModel(app) {

    /**
     * Built once in init from the filtered, mapped position flow; getBetsWrapper exposes it.
     */
    private val positionsWrapper: FlowLiveDataWrapper<List<InstrumentItem>>
    /**
     * Latest position snapshot. MappedPositionCollector replaces it and setInstrumentFlag reads
     * it, both only inside synchronized(positions), so a rebuild never sees a half-replaced list.
     */
    private val positions = mutableListOf<PositionTO>()
    /**
     * One-shot event fired when a close is requested for an instrument that is out of trading
     * hours.
     */
    private val actionEvent = MutableLiveData<Event<Unit>>()

    init {
        // The trace, named after the grid type, starts when collection begins and stops on each
        // emission or on an error. catch swallows the error, so the flow completes instead of
        // failing.
        val flow = positionsRepository.observePositions()
            .onStart { tracePerformanceHelper.startTrace(getPreferenceKey().name) }
            .onEach { tracePerformanceHelper.stopTrace(getPreferenceKey().name) }
            .catch { tracePerformanceHelper.stopTrace(getPreferenceKey().name) }

        // The loading filter sits before the mapper, so while a close is pending neither the
        // stored positions nor the grid change.
        val updatesVsLoadingFlow = PositionsFilterFlow(flow)
        val mappedFlow = MappedPositionsFlow(updatesVsLoadingFlow)
        // flowOn moves the upstream filtering and mapping onto Dispatchers.Default; the lambda
        // passes each item list to updateBets.
        positionsWrapper = FlowLiveDataWrapper(mappedFlow.flowOn(Dispatchers.Default), viewModelScope) {
            updateBets(it)
            false
        }
    }

    /**
     * After super records the flag, the grid is rebuilt from the stored snapshot, so expanding or
     * collapsing an instrument shows without waiting for a new emission; updateBets runs outside
     * the lock.
     */
    override fun setInstrumentFlag(instrumentDisplayName: String, flag: Boolean) {
        val items = synchronized(positions) {
            super.setInstrumentFlag(instrumentDisplayName, flag)
            buildGridItems(positions)
        }
        updateBets(items)
    }

    override fun getBetsWrapper(): FlowLiveDataWrapper<List<InstrumentItem>> =
        positionsWrapper

    override fun getPreferenceKey(): InstrumentItem.GridType =
        InstrumentItem.GridType.POSITIONS_GRID

    /**
     * Closes a position with specified index in current list.
     *
     * @param index   position to close
     * @param context context to show dialog
     */
    fun closePosition(index: Int, uiPerformer: FiloUIEventPerformer, context: Context) {
        // The nullable cast makes a missing transport object end the call silently.
        val position =
            getTransportObject(index) as PositionTO? ?: return
        // When the instrument is out of trading hours nothing is sent: the view gets the action
        // event and a state refresh, and loaded is left unchanged.
        if (InstrumentUtils.isOutOfTradingHours(position.instrument)) {
            actionEvent.value = Event(Unit)
            notifyStateChanged()
            return
        }
        // While loaded is true, PositionsFilterFlow discards repository updates, until the
        // listener or the close callback calls setLoaded(false).
        setLoaded(true)
        // Captured before the asynchronous close so the listener can ungroup this item type later.
        val instrumentType = (bets[index] as InstrumentItem).type
        val action =
            PositionCloseAction(
                context,
                uiPerformer,
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(liveObject: LiveObject) {
                        // Only a PositionActionLO whose current value is a
                        // PositionActionResponseTO is read; anything else is treated as no error.
                        val positionResponse =
                            (liveObject.takeIf { it is PositionActionLO } as? PositionActionLO)?.current as? PositionActionResponseTO
                        if (positionResponse != null && positionResponse.error != ErrorTO.EMPTY) {
                            // move aggregation here on error
                            ungroupBets(instrumentType)
                        }
                        // Loaded is cleared on every data change, success or error, so filtered
                        // updates resume.
                        setLoaded(false)
                    }
                },
                position,
                application
            )
        action.execute()
        // Keeps the position and its list index so that a full close can group the bet at that
        // index.
        action.positionCloseCallback = PositionCloseCallback(position, index)
    }

    /**
     * Returns position with specified index in current list
     */
    fun getPositionAt(index: Int): PositionTO {
        // Unlike closePosition, this throws when the index has no PositionTO, because the cast is
        // non-nullable.
        return getTransportObject<Any>(index) as PositionTO
    }

    fun getActionEvent(): LiveData<Event<Unit>> = actionEvent

    /**
     * Makes list of InstrumentItems from the positionTOs to display them by GridAdapter.
     *
     * @return a list, containing headers with general information and card model entities
     * of the actual positions.
     */
    protected open fun buildGridItems(positionTOList: List<PositionTO>): List<InstrumentItem> {
        // A sorted map orders instrument sections by display name; each group keeps the input
        // order of its positions.
        val instrumentToPositionTOs = sortedMapOf<String, MutableList<PositionTO>>()
        for (to in positionTOList) {
            val name = CosmosUtils.getInstrumentDisplayName(to.instrument)
            val instrumentPositionTOs = instrumentToPositionTOs[name]
            val list =
                (instrumentPositionTOs ?: emptyList()).toMutableList().apply { add(to) }
            instrumentToPositionTOs[name] = list
        }
        return instrumentToPositionTOs.mapNotNull { (instrumentName, positions) ->
            var netSold = 0.0
            var netBought = 0.0
            var totalProfit = 0.0
            var totalMargin = 0.0
            // Each card's ticket is its index within its instrument group, not its index in the
            // whole input list.
            val positionRows = positions.mapIndexed { index, position ->
                val positionType: String
                val amount: Double
                // Quantity sign decides the side. Example: quantity -2 with lotSize 1000 gives
                // "sold", amount 2000, which is added to netSold.
                if (LongDecimal.toDouble(position.quantity) < 0) {
                    // sell position has negative quantity
                    positionType =
                        application.localizationService.getTextForKey("cosmos_sold")
                    amount = -LongDecimal.toDouble(position.quantity) *
                        LongDecimal.toDouble(position.instrument.lotSize)
                    netSold += amount
                } else {
                    positionType =
                        application.localizationService.getTextForKey("cosmos_bought")
                    amount = LongDecimal.toDouble(position.quantity) *
                        LongDecimal.toDouble(position.instrument.lotSize)
                    netBought += amount
                }
                // isGrossNetPnL selects gross or floating P/L for both the card and the group
                // total; the header label follows the same flag.
                val profit = if (isGrossNetPnL) position.grossPL else position.fpl
                totalProfit += LongDecimal.toDouble(profit)
                totalMargin += LongDecimal.toDouble(position.margin)
                // Each row's position is stored in transportObjects under the row's type key,
                // where getTransportObject lookups by index resolve it.
                createItemRow(
                    instrument = position.instrument,
                    soldBought = positionType,
                    lots = amount,
                    digits = position.quantityPrecision,
                    sum = position.price,
                    mainValueWithColor = LongDecimal.toDouble(position.quantity) < 0,
                    floatingPnL = profit,
                    floatingPnLWithColor = position.stopLoss != OrderTO.EMPTY,
                    reverseFloatingPnLColoring = position.takeProfit != OrderTO.EMPTY,
                    tag = PositionUtils.newFplColor(application, profit),
                    ticket = index
                ).also { item ->
                    transportObjects[item.type] = position
                }
            }.toMutableList()
            // Build a header with information about instrument name.
            val instrument = (positionRows.last() as InstrumentItem.CardViewModel).instrumentSymbol
            // A group is never empty, because a name enters the map only together with a position,
            // so last() above always finds a card. The aggregation row carries the group's volume
            // totals, the total P/L, and the total margin formatted with the account currency
            // pattern.
            val aggregationRow = createAggregationRow(
                instrumentSymbol = instrument,
                instrumentDisplayName = instrumentName,
                soldVolume = netBought,
                boughtVolume = netSold,
                soldBoughtAmount = totalProfit,
                firstLabelKey = "net_amount",
                secondLabelKey = "total_pl",
                tag = "total_used_margin",
                floatingTag = ValueFormatUtils.formatCurrency(
                    LongDecimal.compose(totalMargin),
                    application.account.currencyFormatPattern,
                    ','
                )
            )
            // New instruments default to expanded; an existing flag is kept.
            mutableFlags.getOrPut(instrumentName) {
                true
            }
            // Expanded groups produce the aggregation row, a header, then the cards; collapsed
            // groups produce only the aggregation row. Example: two positions, expanded, gives 4
            // items.
            if (mutableFlags[instrumentName] == true) {
                val header = InstrumentItem.Header(
                    instrumentName,
                    Triple(
                        "position",
                        if (isGrossNetPnL) "gross_pl" else "net_pl",
                        ""
                    )
                )
                listOf(aggregationRow, header) + positionRows
            } else {
                listOf(aggregationRow)
            }
        }.flatten()
    }

    /**
     * Receives the close outcome from PositionCloseAction for one position and its list index.
     */
    inner class PositionCloseCallback(
        private val position: PositionTO,
        private val index: Int
    ) :
        PositionCloseAction.OnPositionCloseCallback {
        override fun onClose(closedQuantity: Double) {
            // Full size in units. Example: quantity -3 with lotSize 100 gives 300.
            val initialQuantity =
                abs(LongDecimal.toDouble(position.quantity)) * LongDecimal.toDouble(position.instrument.lotSize)
            // A closed quantity of 0.0 also counts as full. With initialQuantity 300, closing 300
            // groups the bet at its index, while closing 100 refreshes the state and clears
            // loaded.
            val isClosedFully = closedQuantity == 0.0 || closedQuantity == initialQuantity
            if (isClosedFully) {
                groupBetAt(index)
            } else {
                notifyStateChanged()
                setLoaded(false)
            }
        }

        /**
         * On rejection the list is left as it is and loaded is cleared so updates resume.
         */
        override fun onRejected() {
            notifyStateChanged()
            setLoaded(false)
        }

    }

    /**
     * Pass-through flow that wraps each downstream collector; values arriving while isLoaded() is
     * true are dropped, not buffered.
     */
    inner class PositionsFilterFlow(
        private val prewFlow: Flow<List<PositionTO>>
    ): Flow<List<PositionTO>> {

        inner class PositionsFilterCollector(
            private val flowCollector: FlowCollector<List<PositionTO>>
        ) : FlowCollector<List<PositionTO>> {

            override suspend fun emit(value: List<PositionTO>) {
                // Checked per emission, so the filter follows the current loaded state.
                if (!isLoaded()) flowCollector.emit(value)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<PositionTO>>) {
            prewFlow.collect(PositionsFilterCollector(collector))
        }
    }

    /**
     * Maps each position list to grid items, re-collecting prewFlow on every collect.
     */
    inner class MappedPositionsFlow(
        private val prewFlow: Flow<List<PositionTO>>
    ) : Flow<List<InstrumentItem>> {

        inner class MappedPositionCollector(
            private val flowCollector: FlowCollector<List<InstrumentItem>>
        ) : FlowCollector<List<PositionTO>> {
            override suspend fun emit(value: List<PositionTO>) {
                // The snapshot is replaced and the grid built under one lock; emit is called
                // outside it because a suspending call cannot run inside synchronized.
                val items = synchronized(positions) {
                    positions.clear()
                    positions.addAll(value)
                    buildGridItems(value)
                }
                flowCollector.emit(items)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<InstrumentItem>>) {
            prewFlow.collect(MappedPositionCollector(collector))
        }
    }
}

/*
 * Turns the repository's order stream into rows for an orders grid: one aggregation row per
 * instrument, then a header and one card per order while that instrument's flag is true. Each
 * emission is timed with the performance tracker, copied into a shared list under that list's
 * lock, turned into rows on Dispatchers.Default and passed to updateBets. setInstrumentFlag
 * rebuilds the rows from the shared copy. cancelOrder finds orders through transportObjects, which
 * buildGroupedItems fills with each row's type as the key.
 */
package app.orders

import bet.adapter.InstrumentItem
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.order.OrderIssueResponseTO
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.order.OrderTypeEnum
import com.fenvetro.dxmarket.client.model.lo.OrderIssueLO
import com.fenvetro.dxmarket.client.ui.generic.DialogButtonClickListener
import com.fenvetro.dxmarket.client.ui.generic.event.FiloUIEventPerformer
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.order.action.CancelOrderAction
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.PerformanceTracker
import app.repository.OrdersApi
import viewmodel3.BetListViewModel
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

open class OrdersListViewModel(
    ordersRepository: OrdersApi,
    app: CosmosApplication,
    private val tracePerformanceHelper: PerformanceTracker,
) : BetListViewModel(app) {

    private val ordersLiveData =
        FlowLiveDataWrapper(
            ordersRepository
                .observeOrders()
                .onStart {
                    // The trace name is the grid's preference key. The trace starts when
                    // collection begins and is stopped on each emission and on failure. catch
                    // swallows the error, so the flow then ends without emitting rows.
                    tracePerformanceHelper.startTrace(getPreferenceKey().name)
                }.onEach {
                    tracePerformanceHelper.stopTrace(getPreferenceKey().name)
                }.catch {
                    tracePerformanceHelper.stopTrace(getPreferenceKey().name)
                }.map {
                    // map runs on Dispatchers.Default while setInstrumentFlag reads the list on
                    // the caller's thread, so both sides go through the same lock.
                    synchronized(orders) {
                        orders.clear()
                        orders.addAll(it)
                    }
                    buildGroupedItems(it)
                }.flowOn(Dispatchers.Default),
            scope = viewModelScope,
            {
                updateBets(it)
                false
            }
        )

    private val orders = arrayListOf<OrderTO>()

    override fun setInstrumentFlag(
        instrumentDisplayName: String,
        flag: Boolean
    ) {
        super.setInstrumentFlag(instrumentDisplayName, flag)
        // Rebuilds from a snapshot taken under the lock, so a flag change shows at once without
        // waiting for the repository to emit again.
        updateBets(buildGroupedItems(synchronized(orders) { orders.toList() }))
    }

    fun cancelOrder(
        index: Int,
        uiPerformer: FiloUIEventPerformer,
        context: Context
    ) {
        // A missing order at this index ends the call before the loading state is touched.
        val orderTO =
            getTransportObject(index) as OrderTO? ?: return
        // Loading is set here and cleared either by the response listener or by the negative
        // dialog button.
        setLoaded(true)
        val type = (bets[index] as InstrumentItem).type

        val action = CancelOrderAction(
            context,
            uiPerformer,
            object : SimpleLiveObjectListener() {
                override fun dataChanged(liveObject: LiveObject) {
                    val response = (liveObject as? OrderIssueLO)?.current as? OrderIssueResponseTO
                    // Only a response carrying a non-empty error leads to ungroupBets for this
                    // row's type. Loading is cleared in every case.
                    if (response != null && response.error != ErrorTO.EMPTY) {
                        ungroupBets(type)
                    }
                    setLoaded(false)
                }
            },
            application.account,
            orderTO
        )
        action.execute()

        // The listener is attached after execute(). If confirmationDialog is null, no button
        // handling is set.
        action.confirmationDialog?.setDialogButtonClickListener(object :
            DialogButtonClickListener {
            override fun onPositiveButtonClick() {
                groupBetAt(index)
            }

            override fun onNegativeButtonClick() {
                notifyStateChanged()
                setLoaded(false)
            }
        })
    }

    @Suppress("UsePropertyAccessSyntax")
    fun getOrderAt(index: Int) = getTransportObject(index) as OrderTO?

    override fun getBetsWrapper() = ordersLiveData

    override fun getPreferenceKey() = InstrumentItem.GridType.ORDERS_GRID

    // Groups the orders by instrument: an aggregation row per instrument, followed by
    // a header and the order rows while the group is expanded.
    protected open fun buildGroupedItems(orderTOList: List<OrderTO>): List<InstrumentItem> {
        // A sorted map keyed by display name puts groups in key order. Orders inside a group keep
        // their input order.
        val availableBets = sortedMapOf<String, List<OrderTO>>()

        orderTOList.forEach {
            val key = CosmosUtils.getInstrumentDisplayName(it.instrument)
            val groupedOrders = (availableBets[key] ?: emptyList()).toMutableList()
            groupedOrders.add(it)
            availableBets[key] = groupedOrders
        }
        val instrumentItems = mutableListOf<InstrumentItem>()
        availableBets.keys.forEach { groupedKey ->
            var netAmount = 0.0
            var gcv = 0.0
            var requiredMargin = 0.0
            val groupedBets = mutableListOf<InstrumentItem>()
            availableBets[groupedKey]?.forEachIndexed { index, bet ->
                val isShort = bet.size.toLong() < 0
                // Example: a size of -2 with a lot size of 100 gives 200, and because the size is
                // negative it is added to gcv. A size of 3 with the same lot size adds 300 to
                // netAmount. gcv therefore sums only short orders.
                val gcvNotRounded = Math.abs(LongDecimal.toDouble(bet.size)) * LongDecimal.toDouble(bet.instrument.lotSize)
                if (isShort) gcv += gcvNotRounded else netAmount += gcvNotRounded
                // Each order's margin is multiplied by its convert rate and summed for the group.
                // The row shows the per-order value composed with 2 and 2.
                val requiredMarginNotRounded = LongDecimal.toDouble(bet.requiredMargin) * LongDecimal.toDouble(bet.convertRate)
                requiredMargin += requiredMarginNotRounded

                val buyOrSell = application.localizationService.getTextForKey(if (isShort) "cosmos_sell" else "cosmos_buy")
                val instrumentItemOrderType = when (bet.type) {
                    OrderTypeEnum.STOP -> application.localizationService.getTextForKey("stop")
                    OrderTypeEnum.LIMIT -> application.localizationService.getTextForKey("limit")
                    else -> ""
                }
                // ticket is the order's index within its instrument group, not its position in the
                // full list.
                val cardViewModel = createItemRow(
                    bet.instrument,
                    buyOrSell,
                    gcvNotRounded,
                    bet.sizePrecision,
                    bet.price,
                    isShort,
                    LongDecimal.compose(requiredMarginNotRounded, 2, 2),
                    floatingPnLWithColor = bet.stopLoss != OrderTO.EMPTY,
                    reverseFloatingPnLColoring = bet.takeProfit != OrderTO.EMPTY,
                    secondValuePrefix = "$instrumentItemOrderType\n",
                    ticket = index,
                )
                // Stores the order under the card's type so that later lookups by that row find
                // the OrderTO.
                transportObjects[cardViewModel.type] = bet
                groupedBets.add(cardViewModel)
            }

            // first() cannot fail here, because every key was added from at least one order. The
            // cast relies on createItemRow returning a CardViewModel.
            val cardViewModel = groupedBets.first() as InstrumentItem.CardViewModel
            val sortAmount = cardViewModel.instrumentSymbol
            instrumentItems.add(
                createAggregationRow(
                    sortAmount,
                    groupedKey,
                    netAmount,
                    gcv,
                    requiredMargin,
                    firstLabelKey = "net_amount",
                    secondLabelKey = "req_margin"
                )
            )
            // Instruments seen for the first time start expanded. Flags that already exist are
            // kept across rebuilds.
            if (!mutableFlags.containsKey(groupedKey))
                mutableFlags[groupedKey] = true

            // When the flag is false, only the aggregation row appears for the instrument, and its
            // order cards are left out of the list.
            if (mutableFlags[groupedKey] == true) {
                instrumentItems.add(
                    InstrumentItem.Header(
                        groupedKey,
                        Triple(
                            "order",
                            "type",
                            ""
                        )
                    )
                )
                instrumentItems.addAll(groupedBets)
            }
        }
        return instrumentItems
    }
}

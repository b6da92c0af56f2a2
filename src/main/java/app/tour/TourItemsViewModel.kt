/*
 * View model for the tour that feeds a fixed list of sample instrument items into the base bet
 * list. The list is emitted once by a flow, wrapped with the view model scope. Each emitted list
 * is passed to updateBets. The base class reads the wrapper through getBetsWrapper and uses
 * TAKE_TOUR_GRID as its preference key.
 */
package app.tour

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.resources.ColorIds
import bet.adapter.InstrumentItem
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper
import viewmodel3.BetListViewModel

class TourItemsViewModel(app: CosmosApplication) : BetListViewModel(app) {

    /**
     * buildItems runs during construction, so the localized text and isGrossNetPnL are read only
     * once.
     */
    private val items = FlowLiveDataWrapper(buildItems(), viewModelScope) {
        updateBets(it)
        false
    }

    // Fixed sample items shown during the tour
    private fun buildItems(): Flow<List<InstrumentItem>> {
        // The localized buy label prefixes the amounts, giving values like "<buy> 200".
        val buy = application.localizationService.getTextForKey("cosmos_buy")
        // The third slot of each label and value triple is empty. The header's profit label key is
        // gross_pl or net_pl, chosen by isGrossNetPnL.
        return flowOf(listOf(
            InstrumentItem.Aggregation(
                instrumentSymbol = "EUR/USD",
                instrumentDisplayName = "EUR/USD",
                labelKeys = Triple("net_amount", "total_pl", ""),
                values = Triple("$buy 200", "$2,345.00", "")
            ),
            InstrumentItem.Header(
                instrumentDisplayName = "EUR/USD",
                labelKeys = Triple("position", if (isGrossNetPnL) "gross_pl" else "net_pl", "")
            ),
            InstrumentItem.CardViewModel(
                instrumentSymbol = "EUR/USD",
                instrumentDisplayName = "EUR/USD",
                amount = "0",
                isSell = false,
                Pair("$buy 10,000 @ 1.18045", "$32.23"),
                true,
                true,
                ContextCompat.getColor(application, ColorIds.instrument),
                0
            )
        ))
    }

    override fun getBetsWrapper(): FlowLiveDataWrapper<List<InstrumentItem>> = items

    override fun getPreferenceKey(): InstrumentItem.GridType = InstrumentItem.GridType.TAKE_TOUR_GRID

}

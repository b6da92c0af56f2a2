/*
 * Describes one home tab: instrument type, display title, optional symbol list and category path.
 */
package app.home

import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum

data class HomeTabItem(
    val type: TradingInstrumentsTypeEnum,
    val title: String,
    val instrumentSymbols: List<String> = emptyList(),
    val categoryPath: String = "",
)

package app.binding.adapters

import bet.adapter.InstrumentItem
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum

/** Screens for which a performance trace may be started. */
val screenNames = arrayOf(
    "login",
    "short_registration",
    "featured",
    "watchlist",
    "positions",
    "orders",
    "news",
    "categories_tree",
    "search_results",
    "main_menu",
    "chart",
    "instrument_info_details",
    "order_execution",
    "switch_trading_account",
    "Account",
    TradingInstrumentsTypeEnum.POPULAR.name,
    TradingInstrumentsTypeEnum.FAVORITES.name,
    InstrumentItem.GridType.POSITIONS_GRID.name,
    InstrumentItem.GridType.ORDERS_GRID.name
)

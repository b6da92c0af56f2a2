/*
 * Creates an InstrumentTradingChartViewModel using only scope-resolved services: the application,
 * a SymbolDetailsApi, the InstrumentChartManager, a TradingViewFileManager and both trackers.
 */
package app.di

import accountswitch.InstrumentChartManager
import accountswitch.TradingViewFileManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.SymbolDetailsApi
import wh.InstrumentTradingChartViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * No injection parameters are read. The SymbolDetailsApi instance fills the multiQuoteRepository
 * argument, and each of the six scope.get calls needs a registered definition.
 */
val InstrumentTradingChartViewModelFactory = { scope: Scope, _: ParametersHolder ->
    InstrumentTradingChartViewModel(
        app = scope.get<CosmosApplication>(),
        multiQuoteRepository = scope.get<SymbolDetailsApi>(),
        instrumentChartManager = scope.get<InstrumentChartManager>(),
        tradingViewFileManager = scope.get<TradingViewFileManager>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

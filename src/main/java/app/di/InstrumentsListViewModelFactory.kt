/*
 * Builds an InstrumentListViewModel from five scope-resolved services and three caller-supplied
 * values: the instrument type, an array of symbols and a screen name.
 */
package app.di

import accountswitch.CategoriesTreeDataManager
import accountswitch.InstrumentChartManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.instrument.list2.InstrumentListViewModel
import app.repository.InstrumentApi
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import org.koin.core.parameter.ParametersHolder

/**
 * The ParametersHolder is destructured by position. Callers must pass the
 * TradingInstrumentsTypeEnum, then the Array<String> of symbols, then the routing String, which
 * becomes screenName. Passing them in another order misassigns them.
 */
val InstrumentsListViewModelFactory =
    { scope: Scope,
      (tradingInstrumentsTypeEnumParameter: TradingInstrumentsTypeEnum,
          symbolsParameter: Array<String>,
          routingParameter: String): ParametersHolder ->
        InstrumentListViewModel(
            instrumentRepository = scope.get<InstrumentApi>(),
            app = scope.get<CosmosApplication>(),
            instrumentChartManager = scope.get<InstrumentChartManager>(),
            type = tradingInstrumentsTypeEnumParameter,
            instrumentSymbols = symbolsParameter,
            screenName = routingParameter,
            tracePerformanceHelper = scope.get<PerformanceTracker>(),
            categoriesTreeDataManager = scope.get<CategoriesTreeDataManager>(),
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }

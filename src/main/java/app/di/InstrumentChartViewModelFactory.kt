package app.di

import accountswitch.InstrumentChartManager
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.SymbolDetailsApi
import app.repository.BaseDataRepository
import app.ui.chart.InstrumentChartViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The resolver is destructured, so this Boolean is its component1(); ParametersHolder must
 * provide that operator. It becomes showInstrumentNameParameter, and every other argument comes
 * from the scope.
 */
val InstrumentChartViewModelFactory =
    { scope: Scope, (showInstrumentNameParameter: Boolean): ParametersHolder ->
        InstrumentChartViewModel(
            app = scope.get<CosmosApplication>(),
            baseDataRepository = scope.get<BaseDataRepository>(),
            multiQuoteRepository = scope.get<SymbolDetailsApi>(),
            instrumentChartManager = scope.get<InstrumentChartManager>(),
            tracePerformanceHelper = scope.get<PerformanceTracker>(),
            analyticsManager = scope.get<AnalyticsTracker>(),
            lightweight = showInstrumentNameParameter
        )
    }

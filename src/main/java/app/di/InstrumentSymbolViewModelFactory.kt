/*
 * Builds an InstrumentSymbolViewModel bound to one symbol. It combines the scope's
 * PositionRepository, CosmosApplication and PerformanceTracker with the caller's String.
 */
package app.di

import app.binding.adapters.PerformanceTracker
import app.repository.PositionRepository
import app.ui.symbol.InstrumentSymbolViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The symbol is read by destructuring, so it must be the first injection parameter.
 */
val InstrumentSymbolViewModelFactory =
    { scope: Scope, (symbolParameter: String): ParametersHolder ->
        InstrumentSymbolViewModel(
            repository = scope.get<PositionRepository>(),
            app = scope.get<CosmosApplication>(),
            symbol = symbolParameter,
            performanceTracker = scope.get<PerformanceTracker>()
        )
    }

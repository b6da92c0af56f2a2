/*
 * Creates a PositionsListViewModel from the scope's PositionRepository, CosmosApplication and
 * PerformanceTracker.
 */
package app.di

import app.binding.adapters.PerformanceTracker
import app.repository.PositionRepository
import app.ui.positions.PositionsListViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The PositionRepository type also backs InstrumentSymbolViewModelFactory. Here it fills
 * positionsRepository, and injection parameters are ignored.
 */
val PositionsListViewModelFactory = { scope: Scope, _: ParametersHolder ->
    PositionsListViewModel(
        positionsRepository = scope.get<PositionRepository>(),
        app = scope.get<CosmosApplication>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>()
    )
}

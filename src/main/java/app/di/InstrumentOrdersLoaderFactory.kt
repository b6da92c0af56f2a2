/*
 * Builds an InstrumentOrdersLoader for one instrument. The symbol comes from the caller, while the
 * orders API, application and PerformanceTracker come from the Koin scope.
 */
package app.di

import app.binding.adapters.PerformanceTracker
import app.orders2.InstrumentOrdersLoader
import app.repository.OrdersApi
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The symbol must be the first injection parameter.
 */
val InstrumentOrdersLoaderFactory =
    { scope: Scope, (symbolParameter: String): ParametersHolder ->
        InstrumentOrdersLoader(
            ordersRepository = scope.get<OrdersApi>(),
            app = scope.get<CosmosApplication>(),
            instrumentSymbol = symbolParameter,
            tracePerformanceHelper = scope.get<PerformanceTracker>()
        )
    }

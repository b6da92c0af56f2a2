/*
 * Creates an OrdersListViewModel from the scope's OrdersApi, CosmosApplication and
 * PerformanceTracker, with no caller-supplied values.
 */
package app.di

import app.binding.adapters.PerformanceTracker
import app.orders.OrdersListViewModel
import app.repository.OrdersApi
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The OrdersApi fills ordersRepository, and any injection parameters are dropped.
 */
val OrdersListViewModelFactory = { scope: Scope, _: ParametersHolder ->
    OrdersListViewModel(
        ordersRepository = scope.get<OrdersApi>(),
        app = scope.get<CosmosApplication>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>()
    )
}

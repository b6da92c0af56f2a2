package app.di

import app.binding.adapters.PerformanceTracker
import app.orders.OrdersListViewModel
import app.repository.OrdersApi
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * Builds OrdersListViewModel with OrdersApi as the repository; no value is taken from the
 * resolver.
 */
val MessagesViewModelFactory = { scope: ViewModelScope, _: CampaignsResolver ->
    OrdersListViewModel(
        ordersRepository = scope.get<OrdersApi>(),
        app = scope.get<CosmosApplication>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>()
    )
}

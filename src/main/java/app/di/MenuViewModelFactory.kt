/*
 * Creates a MenuViewModel from the CosmosApplication, a UserInfoApi and the performance and
 * analytics trackers, all taken from the Koin scope.
 */
package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.UserInfoApi
import app.viewmodel2.MenuViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * The UserInfoApi fills the repository argument, and injection parameters are ignored.
 */
val MenuViewModelFactory = { scope: Scope, _: ParametersHolder ->
    MenuViewModel(
        application = scope.get<CosmosApplication>(),
        repository = scope.get<UserInfoApi>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.UserInfoApi
import app.viewmodel2.MenuViewModel
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameters.CampaignsResolver

/**
 * Builds a MenuViewModel with UserInfoApi as the repository plus both trackers; the resolver
 * argument is not read.
 */
val NewsViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    MenuViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<UserInfoApi>(),
        performanceTracker = scope.get<PerformanceTracker>(),
        analyticsTracker = scope.get<AnalyticsTracker>()
    )
}

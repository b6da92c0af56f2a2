package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.list.CommentaryViewModel
import app.repository.FeedRepository
import app.viewmodel.ViewModelScope
import parameters.CampaignsResolver

/**
 * Builds a CommentaryViewModel without the application; only FeedRepository and both trackers come
 * from the scope.
 */
val WatchlistViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    CommentaryViewModel(
        repository = scope.get<FeedRepository>(),
        performanceTracker = scope.get<PerformanceTracker>(),
        analyticsTracker = scope.get<AnalyticsTracker>()
    )
}

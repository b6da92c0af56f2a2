/*
 * Builds a CommentaryViewModel entirely from the Koin scope, using a FeedRepository, a
 * PerformanceTracker and an AnalyticsTracker.
 */
package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.list.CommentaryViewModel
import app.repository.FeedRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The ParametersHolder is unused, so nothing needs to be passed at injection.
 */
val CommentaryViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CommentaryViewModel(
        repository = scope.get<FeedRepository>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

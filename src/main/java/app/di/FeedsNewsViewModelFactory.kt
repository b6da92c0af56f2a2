package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.FeedRepository
import org.koin.core.scope.Scope
import feeds.news.NewsViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * This NewsViewModel is feeds.news.NewsViewModel, a different class from the ui.news one that
 * NewsViewModelFactory builds.
 */
val FeedsNewsViewModelFactory = { scope: Scope, _: ParametersHolder ->
    NewsViewModel(
        repository = scope.get<FeedRepository>(),
        tracePerformanceHelper = scope.get<PerformanceTracker>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

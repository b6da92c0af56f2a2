/*
 * Builds an OtherDocumentViewModel from the application, a DocumentRepository and an
 * AnalyticsTracker resolved from the Koin scope.
 */
package app.di

import app.binding.adapters.AnalyticsTracker
import app.repository.DocumentRepository
import app.upload.OtherDocumentViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * It reads no injection parameters, so callers need pass none.
 */
val OtherDocumentViewModelFactory = { scope: Scope, _: ParametersHolder ->
    OtherDocumentViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

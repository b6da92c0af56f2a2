/*
 * Builds an UploadResidenceIdViewModel from the application, a DocumentRepository and an
 * AnalyticsTracker taken from the Koin scope.
 */
package app.di

import app.binding.adapters.AnalyticsTracker
import app.repository.DocumentRepository
import app.ui.documents.UploadResidenceIdViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * No injection parameters are read, and each dependency must have a scope definition.
 */
val UploadResidenceIdViewModelFactory = { scope: Scope, _: ParametersHolder ->
    UploadResidenceIdViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

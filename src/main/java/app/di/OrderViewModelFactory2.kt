package app.di

import app.binding.adapters.AnalyticsTracker
import app.repository.DocumentRepository
import app.upload.OtherDocumentViewModel
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * Builds an OtherDocumentViewModel from scope dependencies only; the underscore parameter drops
 * the resolver.
 */
val OrderViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    OtherDocumentViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

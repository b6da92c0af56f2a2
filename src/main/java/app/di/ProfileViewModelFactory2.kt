package app.di

import app.media.VerificationCenterViewModel
import app.repository.DocumentRepository
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * Builds a VerificationCenterViewModel from the application and DocumentRepository only; the
 * resolver is ignored.
 */
internal val ProfileViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    VerificationCenterViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>()
    )
}

package app.di

import app.media.VerificationCenterViewModel
import app.repository.DocumentRepository
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameters.CampaignsResolver

/**
 * Builds a VerificationCenterViewModel from the application and DocumentRepository only; the
 * resolver is ignored.
 */
val ProfileViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    VerificationCenterViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>()
    )
}

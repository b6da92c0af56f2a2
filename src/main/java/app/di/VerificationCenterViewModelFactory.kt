/*
 * Creates a VerificationCenterViewModel from the scope's CosmosApplication and DocumentRepository.
 */
package app.di

import app.media.VerificationCenterViewModel
import app.repository.DocumentRepository
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * Declared internal, so only this module can reference it. Injection parameters are ignored.
 */
internal val VerificationCenterViewModelFactory = { scope: Scope, _: ParametersHolder ->
    VerificationCenterViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>()
    )
}

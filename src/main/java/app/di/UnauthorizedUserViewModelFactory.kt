/*
 * Creates an UnauthorizedUserViewModel from the scope's CosmosApplication, LocalizationService and
 * SignUpRepository, without reading any injection parameters.
 */
package app.di

import app.repository.SignUpRepository
import org.koin.core.scope.Scope
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder
import ui.unauthorized.UnauthorizedUserViewModel

/**
 * The SignUpRepository is passed as unauthorizedUserRepository, the same type
 * StandaloneAuthViewModelFactory uses.
 */
val UnauthorizedUserViewModelFactory = { scope: Scope, _: ParametersHolder ->
    UnauthorizedUserViewModel(
        app = scope.get<CosmosApplication>(),
        localizationService = scope.get<LocalizationService>(),
        unauthorizedUserRepository = scope.get<SignUpRepository>()
    )
}

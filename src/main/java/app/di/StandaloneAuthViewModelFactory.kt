/*
 * Builds a StandaloneViewModel from the CosmosApplication and a SignUpRepository taken from the
 * Koin scope.
 */
package app.di

import app.repository.SignUpRepository
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The SignUpRepository fills unauthorizedUserRepository, and injection parameters are unused.
 */
val StandaloneAuthViewModelFactory = { scope: Scope, _: ParametersHolder ->
    StandaloneViewModel(
        app = scope.get<CosmosApplication>(),
        unauthorizedUserRepository = scope.get<SignUpRepository>()
    )
}

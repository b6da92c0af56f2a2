/*
 * Builds a CreditCardVerificationViewModel from the application, a DocumentRepository and an
 * AnalyticsTracker, all resolved from the Koin scope.
 */
package app.di

import app.binding.adapters.AnalyticsTracker
import app.repository.DocumentRepository
import app.ui.creditcard.CreditCardVerificationViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

/**
 * Each scope.get needs a registered definition for its type, and injection parameters are ignored.
 */
val CreditCardVerificationViewModelFactory = { scope: Scope, _: ParametersHolder ->
    CreditCardVerificationViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

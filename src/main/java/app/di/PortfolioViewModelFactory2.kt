package app.di

import app.binding.adapters.AnalyticsTracker
import app.repository.DocumentRepository
import app.ui.creditcard.CreditCardVerificationViewModel
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

/**
 * Builds a CreditCardVerificationViewModel from DocumentRepository, the application and the
 * analytics tracker; the resolver is unused.
 */
val PortfolioViewModelFactory2 = { scope: ViewModelScope, _: CampaignsResolver ->
    CreditCardVerificationViewModel(
        app = scope.get<CosmosApplication>(),
        repository = scope.get<DocumentRepository>(),
        analyticsManager = scope.get<AnalyticsTracker>()
    )
}

package app.di

import alerts.AlertsListViewModel
import app.repository.InstrumentApi
import app.repository.PriceAlertRepository
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

object CreditCardsViewModelFactory : Function2<ViewModelScope, CampaignsResolver, AlertsListViewModel> {
	override fun invoke(viewModel: ViewModelScope, resolver: CampaignsResolver): AlertsListViewModel {
		// Builds the list view model from three scope-resolved dependencies, passed positionally
		// in constructor order as the inline labels show.
		return AlertsListViewModel(
			/* app = */ viewModel.get(CosmosApplication::class),
			/* priceAlertRepository = */ viewModel.get(PriceAlertRepository::class),
			/* instrumentApi = */ viewModel.get(InstrumentApi::class),
		)
	}
}

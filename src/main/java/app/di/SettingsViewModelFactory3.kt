package app.di

import app.ui.FormViewModel
import app.viewmodel.ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameters.CampaignsResolver

object SettingsViewModelFactory3 : Function2<ViewModelScope, CampaignsResolver, FormViewModel> {
	override fun invoke(viewModel: ViewModelScope, resolver: CampaignsResolver): FormViewModel {
		// Each invoke builds a new FormViewModel around the application resolved from the scope.
		return FormViewModel(
			/* cosmosApplication = */ viewModel.get(CosmosApplication::class),
		)
	}
}

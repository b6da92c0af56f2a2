package app.di

import ui.FormViewModel
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

object SettingsViewModelFactory3 : Function2<ViewModelScope, CampaignsResolver, FormViewModel> {
	override fun invoke(viewModel: ViewModelScope, resolver: CampaignsResolver): FormViewModel {
		// Each invoke builds a new FormViewModel around the application resolved from the scope.
		return FormViewModel(
			/* cosmosApplication = */ viewModel.get(CosmosApplication::class),
		)
	}
}

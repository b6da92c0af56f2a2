package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.SignUpRepository
import app.navigation3.SignInViewModel
import viewmodel.SupportViewModel
import org.koin.core.scope.Scope as ViewModelScope
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder as CampaignsResolver

object DocumentsViewModelFactory : Function2<ViewModelScope, CampaignsResolver, SignInViewModel> {
	override fun invoke(viewModel: ViewModelScope, resolver: CampaignsResolver): SignInViewModel {
		// Arguments are positional and must stay in SignInViewModel's constructor order; the
		// inline labels name the parameter each one fills, and each dependency comes from the
		// scope.
		return SignInViewModel(
			/* cosmosApplication = */ viewModel.get(CosmosApplication::class),
			/* signUpRepository = */ viewModel.get(SignUpRepository::class),
			/* transportServiceManager = */ viewModel.get(TransportServiceManager::class),
			/* supportViewModel = */ viewModel.get(SupportViewModel::class),
			/* performanceTracker = */ viewModel.get(PerformanceTracker::class),
			/* analyticsManager = */ viewModel.get(AnalyticsTracker::class),
		)
	}
}

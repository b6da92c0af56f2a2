/*
 * Builds a SignInViewModel for a Koin definition by resolving six dependencies from the scope on
 * every call, in constructor parameter order.
 */
package app.di

import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.SignUpRepository
import app.navigation3.SignInViewModel
import viewmodel.SupportViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

object SignInViewModelFactory : Function2<Scope, ParametersHolder, SignInViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): SignInViewModel {
		// The SupportViewModel is whatever the scope's definition for that type yields, so whether
		// it is shared depends on how it is registered. The AnalyticsTracker fills the
		// analyticsManager parameter.
		return SignInViewModel(
			/* cosmosApplication = */ scope.get(CosmosApplication::class),
			/* signUpRepository = */ scope.get(SignUpRepository::class),
			/* transportServiceManager = */ scope.get(TransportServiceManager::class),
			/* supportViewModel = */ scope.get(SupportViewModel::class),
			/* performanceTracker = */ scope.get(PerformanceTracker::class),
			/* analyticsManager = */ scope.get(AnalyticsTracker::class),
		)
	}
}

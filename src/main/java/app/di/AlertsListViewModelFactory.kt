/*
 * Builds an AlertsListViewModel for Koin. The object has the (Scope, ParametersHolder) function
 * shape of a Koin definition, and each call resolves the application, the price alert repository
 * and the instrument API from the given scope.
 */
package app.di

import alerts.AlertsListViewModel
import app.repository.InstrumentApi
import app.repository.PriceAlertRepository
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

object AlertsListViewModelFactory : Function2<Scope, ParametersHolder, AlertsListViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): AlertsListViewModel {
		return AlertsListViewModel(
			/* app = */ scope.get(CosmosApplication::class),
			/* priceAlertRepository = */ scope.get(PriceAlertRepository::class),
			/* instrumentApi = */ scope.get(InstrumentApi::class),
		)
	}
}

/*
 * Builds a FormViewModel for a Koin definition, resolving only the CosmosApplication from the
 * scope passed to each call.
 */
package app.di

import ui.FormViewModel
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

object FormViewModelFactory : Function2<Scope, ParametersHolder, FormViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): FormViewModel {
		return FormViewModel(
			/* cosmosApplication = */ scope.get(CosmosApplication::class),
		)
	}
}

/*
 * Builds BuildInfo for the view model definition registered in ViewModelModule, taking the
 * CosmosApplication from the Koin scope and ignoring the parameters.
 */
package app.di

import ui.BuildInfo
import org.koin.core.scope.Scope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder

object BuildInfoFactory : Function2<Scope, ParametersHolder, BuildInfo> {
	override fun invoke(scope: Scope, params: ParametersHolder): BuildInfo {
		return BuildInfo(
			/* app = */ scope.get(CosmosApplication::class),
		)
	}
}

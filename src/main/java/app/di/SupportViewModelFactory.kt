/*
 * Builds a SupportViewModel for a Koin definition from the application and a
 * FieldValidationErrorStringProvider.
 */
package app.di

import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.SupportViewModel

object SupportViewModelFactory : (Scope, ParametersHolder) -> SupportViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportViewModel {
        return SupportViewModel(
            scope.get(CosmosApplication::class, null, null),
            scope.get(FieldValidationErrorStringProvider::class, null, null)
        )
    }
}

/*
 * Koin definition function that builds a new MarketsFieldValidationErrorStringProvider whenever
 * FieldValidationErrorStringProvider is resolved; ValidationModuleDefinition registers it as a
 * factory.
 */
package app.di

import com.fenvetro.dxmobile.cosmos.common.auth.validation.MarketsFieldValidationErrorStringProvider
import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MarketsValidationProviderFactory :
    (Scope, ParametersHolder) -> FieldValidationErrorStringProvider {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): FieldValidationErrorStringProvider {
        // The Android context must have been registered when Koin started; resolution parameters
        // are ignored.
        return MarketsFieldValidationErrorStringProvider(scope.androidContext())
    }
}

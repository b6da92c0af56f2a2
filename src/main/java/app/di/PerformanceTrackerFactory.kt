/*
 * Builds the PerformanceTracker from the scope's CosmosApplication; registered as a single, so one
 * tracker is shared.
 */
package app.di

import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.binding.adapters.PerformanceTracker

object PerformanceTrackerFactory : (Scope, ParametersHolder) -> PerformanceTracker {
    override fun invoke(scope: Scope, params: ParametersHolder): PerformanceTracker {
        return PerformanceTracker(
            scope.get(CosmosApplication::class, null, null)
        )
    }
}

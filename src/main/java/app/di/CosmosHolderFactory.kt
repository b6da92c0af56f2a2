package app.di

import com.fenvetro.dxmobile.cosmos.CosmosApplication
import parameter.DefinitionParameters
import scope.Scope
import app.binding.adapters.PerformanceTracker

object CosmosHolderFactory : (Scope, DefinitionParameters) -> PerformanceTracker {
    override fun invoke(scope: Scope, params: DefinitionParameters): PerformanceTracker {
        // Runs once per root scope because the definition is Single. The application must already
        // be resolvable.
        return PerformanceTracker(
            scope.get(CosmosApplication::class, null, null)
        )
    }
}

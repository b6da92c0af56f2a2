package app.di

import org.koin.core.module.Module

object ValidationModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        configure(module)
    }

    // Registers two factory definitions and one single definition in the module's root scope.
    fun configure(module: Module) {
        // No qualifier is set, so this provider is what SupportViewModelFactory gets when it
        // resolves the type alone.
        module.factory(definition = MarketsValidationProviderFactory)

        // As a factory, every request builds a new SupportViewModel, each with a fresh error
        // string provider.
        module.factory(definition = SupportViewModelFactory)

        // Kind.Single keeps one PerformanceTracker for the root scope, shared by every request for
        // it.
        module.single(definition = PerformanceTrackerFactory)
    }

}

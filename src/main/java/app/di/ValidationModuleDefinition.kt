package app.di

import com.fenvetro.dxmobile.markets.model.validation.FieldValidationErrorStringProvider
import definition.BeanDefinition
import definition.Kind
import modules.Module
import modules.addDefinition
import app.binding.adapters.PerformanceTracker
import viewmodel.SupportViewModel

object ValidationModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        configure(module)
    }

    // Registers two factory definitions and one single definition in the module's root scope.
    fun configure(module: Module) {
        val providerOptions = module.makeOptions(false)
        // No qualifier is set, so this provider is what ValidationHolderFactory gets when it
        // resolves the type alone.
        val providerDefinition = BeanDefinition(
            module.rootScope,
            FieldValidationErrorStringProvider::class,
            null,
            MarketsValidationProviderFactory,
            Kind.Factory,
            emptyList(),
            providerOptions
        )
        module.definitions.addDefinition(providerDefinition)

        val holderOptions = module.makeOptions(false)
        // As a factory, every request builds a new SupportViewModel, each with a fresh error
        // string provider.
        val holderDefinition = BeanDefinition(
            module.rootScope,
            SupportViewModel::class,
            null,
            ValidationHolderFactory,
            Kind.Factory,
            emptyList(),
            holderOptions
        )
        module.definitions.addDefinition(holderDefinition)

        val trackerOptions = module.makeOptions(false, false)
        // Kind.Single keeps one PerformanceTracker for the root scope, shared by every request for
        // it.
        val trackerDefinition = BeanDefinition(
            module.rootScope,
            PerformanceTracker::class,
            null,
            CosmosHolderFactory,
            Kind.Single,
            emptyList(),
            trackerOptions
        )
        module.definitions.addDefinition(trackerDefinition)
    }

}

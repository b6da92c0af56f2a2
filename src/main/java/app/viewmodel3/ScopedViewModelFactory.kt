/*
 * Adapts a scope to ViewModelProvider.Factory: each create call resolves the defined class,
 * qualifier and parameters from the scope.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.scope.ViewModelScope
import viewmodel.ViewModelDefinition

internal class ScopedViewModelFactory<T : ViewModel>(
    private val scope: ViewModelScope,
    private val parameters: ViewModelDefinition<T>
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast is unchecked, so a mismatched type fails only where the
     * caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return scope.resolve(
            clazz = parameters.clazz,
            qualifier = parameters.qualifier,
            parameters = parameters.parametersFactory
        ) as VM
    }
}

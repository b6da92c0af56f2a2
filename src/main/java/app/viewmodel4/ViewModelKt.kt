/*
 * Resolves a ViewModel of the given class through ViewModelResolver, using the scope from
 * scopeProvider and passing the qualifier, owner and optional params through unchanged.
 */
package app.viewmodel4

import androidx.lifecycle.ViewModel
import container.ViewModelOwner
import parameters.CampaignsResolver
import qualifier.Qualifier
import resolver.ViewModelResolver
import viewmodel.StoreHolder
import kotlin.reflect.KClass

fun <T : ViewModel> ViewModelOwner.getViewModel(
    qualifier: Qualifier?,
    owner: () -> StoreHolder,
    clazz: KClass<T>,
    params: (() -> CampaignsResolver)?
): T =
    ViewModelResolver.resolve(scopeProvider.scope, qualifier, owner, clazz, params)

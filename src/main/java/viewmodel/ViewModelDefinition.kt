/*
 * Groups a b_2 class, an optional qualifier, an optional CampaignsResolver factory and the target
 * ViewModelStore.
 */
package viewmodel

import androidx.lifecycle.ViewModelStore
import parameters.CampaignsResolver
import qualifier.Qualifier
import rb.b_2

internal class ViewModelDefinition<T : Any>(
    val clazz: b_2<T>,
    val qualifier: Qualifier?,
    val parametersFactory: (() -> CampaignsResolver)?,
    val store: ViewModelStore
)

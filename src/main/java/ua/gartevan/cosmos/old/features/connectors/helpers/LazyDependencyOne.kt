/*
 * Resolves an AccountSwitcher from Koin when invoked, forwarding the optional qualifier and
 * parameters. Each call does a fresh lookup, so whether an instance is reused depends on the Koin
 * definition.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import accountswitch.AccountSwitcher
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LazyDependencyOne(
    val context: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<AccountSwitcher> {

    // Resolved from the Koin root scope
    override fun invoke(): AccountSwitcher {
        return context.getKoin().get(qualifier, parameters)
    }
}

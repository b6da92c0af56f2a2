/*
 * Holds the settings for one resolution pass: two fixed flags, a root-derived default scope, and
 * mutable collections of hosts and qualifiers. The getters return the live collections, so callers
 * share and modify the same instances.
 */
package context

import qualifier.Qualifier
import resolution.ResolutionOptions
import resolution.ViewModelHost
import scope.ScopeProvider

class ResolutionContext(
    private val strict: Boolean,
    private val relaxed: Boolean
) {
    private val keys: HashSet<ViewModelHost<*>> = HashSet<ViewModelHost<*>>()
    private var enabled: Boolean = false
    private val scope: Qualifier = ScopeProvider.root.createDefault()
    private val items: ArrayList<Qualifier> = ArrayList<Qualifier>()
    fun keys(): HashSet<ViewModelHost<*>> {
        return keys
    }

    fun getScope(): Qualifier {
        return scope
    }

    fun items(): ArrayList<Qualifier> {
        return items
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun createOptions(
        relaxedFlag: Boolean,
        strictFlag: Boolean = false
    ): ResolutionOptions {
        // Each flag is ORed with the constructor value, so a call can only turn a flag on. For
        // example, with strict=true, passing strictFlag=false still yields strict.
        return ResolutionOptions(strict || strictFlag, relaxed || relaxedFlag)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

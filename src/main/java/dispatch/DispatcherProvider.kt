/*
 * A Scope that also supplies a Dispatcher through getDispatcher.
 */
package dispatch

import execution.Dispatcher
import scope.Scope

interface DispatcherProvider : Scope {
    fun getDispatcher(): Dispatcher
}

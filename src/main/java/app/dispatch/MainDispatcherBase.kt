/*
 * Sealed base for main-thread coroutine dispatchers that also schedule delays, so its subclasses
 * live only in this package and module.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay {
    /**
     * Forwards timeouts to the Delay interface's default implementation, named explicitly with
     * super<Delay>.
     */
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle = super<Delay>.invokeOnTimeout(timeMillis, block, context)
}

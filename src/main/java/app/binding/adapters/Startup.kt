/*
 * Application start-up helpers: initKoin starts dependency injection with the app's six modules,
 * and awaitNetwork suspends a coroutine until the application state reports a connected network.
 */
package app.binding.adapters

import app.di.ApiModule
import app.di.CoreModule
import app.di.NavigationModule
import app.di.RepositoryModule
import app.di.ValidationModule
import app.di.ViewModelModule
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder
import com.fenvetro.dxmarket.client.application.ApplicationStateListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

fun CosmosApplication.initKoin() {
    // startKoin may run only once per process, so calling initKoin a second time throws.
    startKoin {
        androidContext(this@initKoin)
        modules(
            CoreModule.getModule(),
            RepositoryModule.getModule(),
            ViewModelModule.getModule(),
            NavigationModule.getModule(),
            ApiModule.getModule(),
            ValidationModule.getModule()
        )
    }
}

suspend fun CosmosApplication.awaitNetwork(force: Boolean = false) {
    if (state.currentNetState == 2 && !force) return

    suspendCancellableCoroutine<Unit> { cont ->
        val done = AtomicBoolean(false)
        val listener = object : ApplicationStateListener {
            override fun stateChanged(oldState: Int, newState: Int) {
                // The flag lets only one path resume the continuation. Both this callback and the
                // check after registration can see a connected state, and a second resume would
                // throw.
                if (ApplicationStateHolder.getNetState(newState) == ApplicationStateHolder.NET_CONNECTED && done.compareAndSet(false, true)) {
                    state.removeStateListener(this)
                    cont.resume(Unit)
                }
            }
        }

        state.addStateListener(listener)
        // This re-checks after registering, so a connection made between the first check and
        // addStateListener is not missed; with force the coroutine instead waits for the next
        // change to a connected state.
        if (!force && state.currentNetState == 2 && done.compareAndSet(false, true)) {
            state.removeStateListener(listener)
            cont.resume(Unit)
        }
        cont.invokeOnCancellation { state.removeStateListener(listener) }
    }
}

package app.di2

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * Returns the component's own Koin when it is a KoinComponent, otherwise the global instance.
 */
fun ComponentCallbacks.getKoin(): Koin = (this as? KoinComponent)?.getKoin() ?: GlobalContext.get()

/*
 * Exposes a UIEventListener, which may be null, and restores state from a Bundle.
 */
package app.callbacks

import android.os.Bundle

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener

/**
 * Provider that can return [UIEventListener]
 */
interface UiEventProvider {

    val uiEventListener: UIEventListener?

    fun restoreState(savedInstanceState: Bundle?)

}

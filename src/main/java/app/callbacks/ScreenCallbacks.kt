/*
 * Declares screen lifecycle, back-press, error display, foreground-check and deferred-run
 * callbacks.
 */
package app.callbacks

import com.fenvetro.dxmarket.api.ErrorTO

interface ScreenCallbacks {

    fun onResume2()

    fun onPause2()

    fun onBackPressed2()

    fun showError(errorTO: ErrorTO?)

    fun isInForeground(): Boolean

    fun runWhenReady(onAnimationCompleteCallback: Runnable)

}

/*
 * Creates Handlers for a Looper, asynchronous when asked and the API level allows, and builds the
 * main-thread dispatcher from one of them at load.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * runCatching turns any failure here, such as a reflection error or a missing main looper, into a
 * null Main rather than an exception.
 */
private val Main: MainDispatcherBase? = runCatching {
    HandlerContext(HandlerFactory.createHandler(Looper.getMainLooper(), true))
}.getOrNull()

object HandlerFactory {
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // Async handlers exist only from API 16, so older devices and async=false get a plain
        // Handler.
        return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else {
                // Below API 28 the hidden constructor that takes an async flag is used. If that
                // constructor is absent, a normal Handler is returned, while other reflection
                // errors propagate.
                try {
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                    ctor.newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {
                    Handler(looper) // Fallback to normal handler
                }
            }
        } else Handler(looper)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}

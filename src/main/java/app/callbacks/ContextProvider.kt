package app.callbacks

import android.content.Context

/**
 * Provide android [android.content.Context]
 */
interface ContextProvider {

    val context: Context

}

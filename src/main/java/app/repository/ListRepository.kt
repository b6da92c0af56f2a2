/*
 * Declares a one-shot suspending fetch of lists whose element type is left unspecified.
 */
package app.repository

import com.fenvetro.mobtr.api.ListTO

interface ListRepository {
    suspend fun getLists(): ListTO<*>
}

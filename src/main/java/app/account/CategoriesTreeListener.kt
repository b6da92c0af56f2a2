/*
 * Resumes a suspended coroutine with the categories tree path list taken from a live object
 * update.
 */
package app.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.api.response.CategoriesTreeResponse
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject

internal class CategoriesTreeListener(
  private val continuation: Continuation<ListTO<*>>
) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {
    // A payload of another type, or a null treePathList, resumes with ListTO.EMPTY instead of
    // failing.
    val response = liveObject.current as? CategoriesTreeResponse

    continuation.resume(response?.treePathList ?: ListTO.EMPTY)
  }
}

package app.account

import com.fenvetro.dxmobile.cosmos.OnFinishListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/***
 *
 * Listener for request finish
 * @param continuation resumed when the request finishes
 */
internal class FinishListener(
    private val continuation: CancellableContinuation<Unit>
) : OnFinishListener {

    /**
     * Carries no value; resuming with Unit only signals that the request finished.
     */
    override fun onFinish() {
        continuation.resume(Unit)
    }

}

/*
 * Resumes a waiting coroutine with the DocumentStatusResponseTO held by the live object whenever
 * its data changes.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO
import com.fenvetro.mobtr.model.LiveObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/***
 *
 * Listener for LiveObject containing DocumentStatusResponseTO
 */
internal class DocumentStatusListener(
    private val continuation: Continuation<DocumentStatusResponseTO>
) : SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject?) {
        // A null liveObject makes this cast of null to a non-null type throw, and the listener is
        // not removed here.
        continuation.resume(liveObject?.current as DocumentStatusResponseTO)
    }

}

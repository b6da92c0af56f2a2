/*
 * Converts each positions live object update into a typed list of PositionTO and pushes it into a
 * coroutine channel.
 */
package app.account

import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.api.position.PositionsResponseTO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import kotlinx.coroutines.channels.SendChannel

internal class PositionsListener(private val channel: SendChannel<List<PositionTO>>) : SimpleLiveObjectListener() {

  override fun dataChanged(liveObject: LiveObject) {
    // A payload of another type, an empty positions list or a first element that is not a ListTO
    // ends the call with nothing sent.
    val response: PositionsResponseTO? = liveObject.current as? PositionsResponseTO
    // The first element of the positions list holds the actual positions
    val positions = response?.positions?.firstOrNull() as? ListTO<*> ?: return

    channel.trySendSafely(positions.map { it as PositionTO })
  }
}

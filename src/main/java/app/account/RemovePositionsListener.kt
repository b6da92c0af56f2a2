/*
 * A no-argument cleanup callback that detaches the given PositionsListener from its PositionsLO
 * when invoked.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.PositionsLO

internal class RemovePositionsListener(
  private val positions: PositionsLO,
  private val listener: PositionsListener
) : () -> Unit {

  override fun invoke() {
    removePositionsListener()
  }

  private fun removePositionsListener() {
    positions.removeLiveObjectListener(listener)
  }
}

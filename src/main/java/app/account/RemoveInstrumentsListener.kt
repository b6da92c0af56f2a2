/*
 * A no-argument cleanup callback that, when invoked, detaches the given InstrumentsListener from
 * its instruments live object.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.InstrumentsLO

internal class RemoveInstrumentsListener(
  private val instruments: InstrumentsLO,
  private val listener: InstrumentsListener
) : () -> Unit {

  override fun invoke() {
    removeInstrumentsListener()
  }

  private fun removeInstrumentsListener() {
    instruments.removeLiveObjectListener(listener)
  }
}

/*
 * Builds the navigation action that opens the alert editor and packs a symbol and an optional
 * alert into its Bundle. Callers must go through ActionFactory.create, because the constructor is
 * private.
 */
package alerts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import java.io.Serializable

public class AlertEditorDirections private constructor() {
  private data class ToAlertEditorAction(
    val symbol: String,
    val alertTO: AlertTO?
  ) : NavDirections {
    public override fun getActionId(): Int = ViewIds.E

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("symbol", this.symbol)
        // The Parcelable check runs first, so an AlertTO that implements both interfaces is stored
        // as a Parcelable. If it implements neither, no alertTO entry is written.
        if (Parcelable::class.java.isAssignableFrom(AlertTO::class.java)) {
          result.putParcelable("alertTO", this.alertTO as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AlertTO::class.java)) {
          result.putSerializable("alertTO", this.alertTO as Serializable?)
        }
        return result
      }

    public override fun toString(): String =
        "ActionAlertsSearchFragmentToAlertEditorFragment(symbol=" + symbol + ", alertTO=" + alertTO + ")"
  }

  public companion object ActionFactory {
    public fun create(symbol: String, alertTO: AlertTO? = null): NavDirections =
        ToAlertEditorAction(symbol, alertTO)
  }
}

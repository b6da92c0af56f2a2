/*
 * Builds the navigation action from the positions screen to the alert editor, packing a symbol and
 * an optional alert into the argument Bundle. Callers use the companion's toAlertEditor. The
 * private data class supplies the action id and builds a new Bundle on every getArguments call.
 */
package app.ui.bet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import java.io.Serializable

class ActionPositionsDirections {
    companion object {

        fun toAlertEditor(symbol: String,
                          alertTO: AlertTO?): NavDirections {
            return ActionPositionsToAlertEditorDirections(symbol, alertTO)
        }

        private data class ActionPositionsToAlertEditorDirections(
                val symbol: String,
                val alertTO: AlertTO?
        ) : NavDirections {
            override fun getActionId(): Int = ViewIds.action_positions_to_alert_editor

            override fun getArguments(): Bundle {
                val result: Bundle = Bundle()
                result.putString("symbol", this.symbol)
                // alertTO goes in as whichever of Parcelable or Serializable AlertTO implements
                if (Parcelable::class.java.isAssignableFrom(AlertTO::class.java)) {
                    // A null alertTO is still stored under its key, as a null value.
                    result.putParcelable("alertTO", this.alertTO as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AlertTO::class.java)) {
                    result.putSerializable("alertTO", this.alertTO as Serializable?)
                }
                // When AlertTO implements neither interface, the Bundle holds only symbol.
                return result
            }

            override fun toString(): String {
                return "ActionPositionsFragmentToAlertEditorFragment(symbol=$symbol, alertTO=$alertTO)"
            }
        }
    }
}

/*
 * Builds the navigation action from instrument details to the alert editor. The companion's invoke
 * operator lets callers write ActionInstrumentDetailsArgs(symbol, alertTO) and get a NavDirections
 * back. The private implementation carries the action id and packs symbol and alert into a Bundle
 * on demand, and compares by value so equal arguments give equal directions.
 */
package instrument.details

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import app.resources.ViewIds

import com.fenvetro.dxmarket.api.pricealerts.AlertTO

import java.io.Serializable

class ActionInstrumentDetailsArgs {

    companion object Factory {
        /**
         * alertTO defaults to null, which opens the editor without an existing alert.
         */
        operator fun invoke(
            symbol: String,
            alertTO: AlertTO? = null
        ): NavDirections =
            ActionInstrumentDetailsFragmentToAlertEditorFragment(symbol, alertTO)
    }

    private class ActionInstrumentDetailsFragmentToAlertEditorFragment(
        private val symbol: String,
        private val alertTO: AlertTO?
    ) : NavDirections {
        override fun getActionId(): Int = ViewIds.actionInstrumentDetailsFragmentToAlertEditorFragment

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("symbol", this.symbol)
                // The type check runs at runtime: a Parcelable AlertTO goes in with putParcelable,
                // otherwise a Serializable one with putSerializable, and if it is neither the
                // "alertTO" key is left out entirely. A null alertTO is still stored under the key
                // as null.
                if (Parcelable::class.java.isAssignableFrom(AlertTO::class.java)) {
                    result.putParcelable("alertTO", this.alertTO as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AlertTO::class.java)) {
                    result.putSerializable("alertTO", this.alertTO as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInstrumentDetailsFragmentToAlertEditorFragment) return false
            if (symbol != other.symbol) return false
            if (alertTO != other.alertTO) return false
            return true
        }

        /**
         * Combines both fields with the usual 31 multiplier; a null alertTO contributes 0, keeping
         * hashCode consistent with equals.
         */
        override fun hashCode(): Int {
            var result = symbol.hashCode()
            result = 31 * result + (alertTO?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionInstrumentDetailsFragmentToAlertEditorFragment(" +
                    "symbol=$symbol, alertTO=$alertTO)"
        }
    }
}

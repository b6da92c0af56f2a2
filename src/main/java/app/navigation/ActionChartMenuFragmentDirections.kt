/*
 * Builds the navigation action that opens the alert editor from the chart menu and packs a symbol
 * and an optional alert into its argument bundle. Callers can get the action only through create,
 * because the action class is private. The navigation component then reads getActionId and
 * getArguments from it. equals and hashCode both use the two fields, so two actions built from
 * equal values count as equal.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import java.io.Serializable

/**
 * Navigation directions from the chart menu to the alert editor.
 */
class ActionChartMenuFragmentDirections {

    private class ActionToAlertEditorAction(
        private val symbol: String,
        private val alertTO: AlertTO?
    ) : NavDirections {

        override fun getActionId(): Int = ViewIds.action_chartMenuFragment_to_alertEditorFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("symbol", this.symbol)
                // Decides at run time how to store the alert: as Parcelable if AlertTO implements
                // it, otherwise as Serializable. If it implements neither, no alertTO entry is
                // written at all, and a null alert is stored as a null value under the key.
                if (Parcelable::class.java.isAssignableFrom(AlertTO::class.java)) {
                    result.putParcelable("alertTO", this.alertTO as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AlertTO::class.java)) {
                    result.putSerializable("alertTO", this.alertTO as Serializable?)
                }
                return result
            }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionToAlertEditorAction) return false

            if (symbol != other.symbol) return false
            if (alertTO != other.alertTO) return false

            return true
        }

        override fun hashCode(): Int {
            var result = symbol.hashCode()
            // A null alert adds 0, so an action with no alert hashes to 31 times the hash of its
            // symbol.
            result = 31 * result + (alertTO?.hashCode() ?: 0)
            
            return result
        }

        override fun toString(): String {
            return "ActionChartMenuFragmentToAlertEditorFragment(" +
                    "symbol=${symbol}, " +
                    "alertTO=${alertTO}" +
                    ")"
        }
    }

    companion object {

        fun create(symbol: String, alertTO: AlertTO? = null): NavDirections = ActionToAlertEditorAction(symbol, alertTO)
    }
}

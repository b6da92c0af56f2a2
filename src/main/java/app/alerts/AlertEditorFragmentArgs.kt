/*
 * Carries the alert editor's navigation arguments: a required symbol and an optional AlertTO.
 * fromBundle rebuilds them from a Bundle and rejects a missing or null symbol. equals and hashCode
 * compare both fields, so two argument sets with the same values count as equal.
 */
package app.alerts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import java.io.Serializable

class AlertEditorFragmentArgs(
    val symbol: String,
    val alertTO: AlertTO?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertEditorFragmentArgs {
            // Points the bundle at this class's loader so that a parcelled AlertTO can be
            // unmarshalled with the app's classes.
            bundle.classLoader = AlertEditorFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("symbol")) throw IllegalArgumentException("Required argument \"symbol\" is missing and does not have an android:defaultValue")
            val symbol = bundle.getString("symbol") ?: throw IllegalArgumentException("Argument \"symbol\" is marked as non-null but was passed a null value.")
            val alertTO = when {
                // An absent alertTO key yields null; a present key is read untyped and cast.
                !bundle.containsKey("alertTO") -> null
                Parcelable::class.java.isAssignableFrom(AlertTO::class.java) || Serializable::class.java.isAssignableFrom(AlertTO::class.java) -> bundle.get("alertTO") as AlertTO?
                else -> throw UnsupportedOperationException(AlertTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return AlertEditorFragmentArgs(symbol, alertTO)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertEditorFragmentArgs) return false
        if (symbol != other.symbol) return false
        if (alertTO != other.alertTO) return false
        return true
    }

    override fun hashCode(): Int {
        var result = symbol.hashCode()
        // A null alertTO adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (alertTO?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AlertEditorFragmentArgs(symbol=$symbol, alertTO=$alertTO)"
}

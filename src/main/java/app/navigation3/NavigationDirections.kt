/*
 * Wraps action ids from ViewIds in ActionOnlyNavDirections, so each factory returns directions
 * that carry no arguments.
 */
package app.navigation3

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

class NavigationDirections {

    companion object {
        fun ordersDirections(
        ): NavDirections = ActionOnlyNavDirections(ViewIds.ordersAction)

        fun orderDetailsDirections(
        ): NavDirections = ActionOnlyNavDirections(ViewIds.orderDetailsAction)
    }
}

/*
 * Builds an action-only NavDirections for ViewIds.actionForgotPassword.
 */
package unauthorized

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

class NavigationActions {
    companion object {
        fun createDestination(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.actionForgotPassword)
        }
    }
}

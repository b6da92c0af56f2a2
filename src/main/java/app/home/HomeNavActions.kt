/*
 * Builds argument-free navigation directions for the home action, for use with a navigation
 * controller.
 */
package app.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import app.resources.ViewIds

class HomeNavActions {
    companion object {
        fun create(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.homeNavAction)
        }
    }
}

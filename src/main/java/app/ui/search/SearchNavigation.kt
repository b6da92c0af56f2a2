/*
 * Supplies navigation directions for the search action, which carries no arguments.
 */
package app.ui.search

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

class SearchNavigation {
    companion object {
        fun searchAction(): NavDirections = ActionOnlyNavDirections(ViewIds.searchAction)
    }
}

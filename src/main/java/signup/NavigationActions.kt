/*
 * Provides the sign-up flow and sign-up success navigation actions as argument-free NavDirections
 * built from fixed action ids.
 */
package signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

class NavigationActions {

    companion object {
        fun getSignUpFlowAction(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.actionSignUpFlow)
        }

        fun getSignUpSuccessAction(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.actionSignUpSuccess)
        }
    }

}

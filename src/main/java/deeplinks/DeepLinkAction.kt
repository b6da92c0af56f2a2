package deeplinks

import android.os.Bundle
import app.binding.adapters.TabKey
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO

/**
 * What CosmosDeeplinksViewModel asks the main screen to do for a deep link; the activity's
 * observer carries each one out.
 */
sealed class DeepLinkAction {
    /** Switch the trading platform to demo or live. */
    data class SwitchPlatform(val isDemo: Boolean) : DeepLinkAction()

    /** Navigate to a destination of the main graph, with optional arguments. */
    data class ShowScreen(val destinationId: Int, val args: Bundle? = null) : DeepLinkAction()

    /** Run a state-machine action the user is allowed to take. */
    data class StateMachineAction(val action: StateMachineActionTO) : DeepLinkAction()

    /** Select the tab at [position] inside the bottom tab named by [tab]. */
    data class SelectTab(val position: Int, val tab: TabKey) : DeepLinkAction()

    /** Open the instrument category with the given path. */
    data class InstrumentCategory(val category: String?) : DeepLinkAction()

    /** Hand a UI event to the activity's event listener. */
    data class ShowEvent(val event: UIEvent) : DeepLinkAction()

    /** Open a screen of the default-features activity, named under "default_fragment_key". */
    data class DefaultFragment(val bundle: Bundle, val addToBackStack: Boolean) : DeepLinkAction()

    /** Keep the link to run again once the platform switch has reconnected. */
    data class RelaunchDeepLink(val bundle: Bundle) : DeepLinkAction()

    /** Offer the elective-professional form once the account classification can be fetched. */
    object ElectiveProfessionalDesc : DeepLinkAction()
}

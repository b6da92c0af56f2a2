/*
 * Callbacks used by registration dialogs and analytics to finish, reach the trade screen, and read
 * step state.
 */
package registration.ui

import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO

internal interface RegistrationListener {
  fun onFinish()
  fun redirectToTradeScreen(marketsSignUpActionResponseTO: MarketsSignUpActionResponseTO? = null, isLastAction: Boolean = false, isOnboardingRequired: Boolean = false)
  val stepName: String
  val flowStep: Int
}

package app.deeplink

import android.os.Bundle
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum

/**
 * Receives the navigation requests produced by DeepLinkActions. Events such as withdrawal,
 * questionnaire and account switch go through the inherited UI event listener.
 */
interface DeepLinkActionListener : UIEventListener {

	/**
	 * Open trade page
	 *
	 * @param deepLinkParams - params of the Deeplink.
	 */
	fun openTrade(deepLinkParams: Bundle)

	/**
	 * Opens target screen
	 *
	 * @param screen - target screen to open.
	 */
	fun openScreen(screen: String)

	/**
	 * Runs selected State Machine Action
	 *
	 * @param action - target action.
	 */
	fun runStateMachineAction(action: StateMachineActionEnum)

	/**
	 * Opens Instrument Details screen
	 *
	 * @param deepLinkParams - params of the Deeplink.
	 */
	fun openInstrumentDetails(deepLinkParams: Bundle)

	/**
	 * Opens target screen
	 *
	 * @param fragment - generic fragment
	 */
	fun open(fragment: GenericFragment)

	/**
	 * Opens Professional classification form
	 */
	fun showProQuestionnaire()

	/**
	 * Selects tab with target index.
	 *
	 * @param index - of the target tab.
	 */
	fun selectTab(index: Int)
}

/*
 * Declares the callbacks a deep-link handler uses to switch server, reach the account stack,
 * reload, and open a deep-link screen.
 */
package app.deeplink

import android.os.Bundle
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import ua.gartevan.cosmos.old.features.connectors.helpers.MyAccountStackManager

interface DeepLinkNavigator {

	fun switchServer(data: SwitchServerDataHolder)

	/**
	 * @return [MyAccountStackManager] or null
	 */
	fun getStackManager(): MyAccountStackManager?

	fun reloadAfterSwitch()

	fun openDeepLinkScreen(data: Bundle)
}

package app.deeplink

import android.os.Bundle
import android.text.TextUtils
import app.resources.StringIds
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.client.model.lo.HandshakeLO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.DeepLinkHandler
import com.fenvetro.dxmobile.cosmos.common.link.DeepLinkingModel
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.fenvetro.dxmobile.cosmos.util.CosmosPlatformSwitcher
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import com.fenvetro.mobtr.model.LiveObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class DeepLinkHandlerImpl (
	val app: CosmosApplication,
	private val deepLinkActions: DeepLinkActions,
	val listener: DeepLinkNavigator
) : DeepLinkHandler {

	/**
	 * On a switch the account stack returns to its root before the server changes and reloads, so
	 * the reload does not start on a nested screen.
	 */
	private val platformSwitcher: CosmosPlatformSwitcher = object : CosmosPlatformSwitcher() {
		override fun updatePlatform(demo: Boolean) {
			val stackManager = listener.getStackManager()
			stackManager?.showRoot()
			listener.switchServer(SwitchServerDataHolder(demo))
			listener.reloadAfterSwitch()
		}
	}

	fun onPlatformUpdated(success: Boolean) {}

	/**
	 * Track a Deeplink event into the EventsHub.
	 */
	fun trackDeepLink(deepLinkParams: Bundle) {
		// -1 marks an absent shortcut source; only present values are tracked.
		val shortcutSource = deepLinkParams.getInt("shortcut_source", -1)
		if (shortcutSource != -1) {
			app.vendorFactory?.analyticsManager?.trackEventsHubEvent(StringIds.events_hub_deeplink, StringIds.events_hub_shortcut_source, shortcutSource)
		}

		var dataParam = deepLinkParams.getString("deep_link_data_original_copy")
		// Encode url param for the events hub
		try {
			if (dataParam != null) dataParam = URLEncoder.encode(dataParam, "UTF-8")
		} catch (e: UnsupportedEncodingException) {
			// On encoding failure the unencoded value is tracked.
			e.printStackTrace()
		}

		// Empty or absent data sends no data event.
		if (!TextUtils.isEmpty(dataParam)) {
			app.vendorFactory?.analyticsManager?.trackEventsHubEvent(StringIds.events_hub_deeplink, StringIds.events_hub_deeplink_data, StringIds.events_hub_deeplink_value, app.applicationContext.getString(StringIds.custom_deeplink_value, dataParam))
		}
	}

	override fun checkDeepLinkBundle(bundle: Bundle?) {
		bundle ?: return
		// Get the link type from the bundle.
		val type = CosmosDeepLinkingModel.getLinkTypeFromExtras(bundle) ?: return
		
		// Get parameters from the bundle.
		val deepLinkParams = DeepLinkingModel.getDeepLinkParams(bundle)

		// If the events hub is not ready, tracking waits for handshake data, which initialises the
		// hub; the listener then removes itself so tracking happens once.
		if (CosmosEventsHub.getInstance().isInitialized()) {
			trackDeepLink(deepLinkParams)
		} else {
			// Track event as soon as eventshub is ready to do that.
			val handshake = HandshakeLO.getInstance(app.registry)
			handshake.addLiveObjectListener(object : SimpleLiveObjectListener() {
				override fun dataChanged(liveObject: LiveObject) {
					app.initEventsHub(liveObject.current as HandshakeResponseTO)
					trackDeepLink(deepLinkParams)
					handshake.removeLiveObjectListener(this)
				}
			})
		}

		// The requested target from the link is compared with the last login mode to decide
		// whether a switch is needed.
		val needToSwitchAccount = deepLinkParams.getString(app.applicationContext.getString(StringIds.deeplink_switch_platform_key))
		val lastLoginDemo = app.loginInfo.isLastLoginDemo

		// Switch platform when the deep link asks for it
		if (platformSwitcher.isNeedToSwitch(needToSwitchAccount, lastLoginDemo)) {
			// The navigator gets the screen before the switch starts, and link actions are skipped
			// on this path.
			listener.openDeepLinkScreen(bundle)
			platformSwitcher.trySwitch(needToSwitchAccount, lastLoginDemo)
			return
		}

		// Let the navigator open the deep link screen when the flag is set
		if (deepLinkParams.getBoolean(app.applicationContext.getString(StringIds.deeplink_open_screen_key), false)) {
			val nativeScreenBundle = bundle.getBundle("deep_link_bundle")
			// Remove the flag from the nested deep link bundle
			if (nativeScreenBundle != null) {
				nativeScreenBundle.remove(app.applicationContext.getString(StringIds.deeplink_open_screen_key))
			}
			listener.openDeepLinkScreen(bundle)
		} else {
			// Call certain actions, based on Deep Link type.
			deepLinkActions.handleLink(type, deepLinkParams)
		}

	}
}

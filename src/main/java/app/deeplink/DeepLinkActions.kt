/*
 * Turns a deep-link type and its parameter bundle into one navigation step on the listener:
 * opening a named screen, selecting a tab, running a state machine action, opening a fragment or
 * raising an event. Most account-related targets are dropped when the last login was demo. Targets
 * that depend on feature flags register a properties-ready listener, so their step may happen
 * after handleLink has returned. The companion helpers run those deferred checks and reach the app
 * and listener through the instance passed to them.
 */
package app.deeplink

import android.os.Bundle
import app.binding.adapters.DataHolders
import app.resources.StringIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.data.NavigationItemsDataHolder
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.SpreadRebateFragment
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenMakeWithdrawalEvent
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO

class DeepLinkActions(
	val app: CosmosApplication,
	val listener: DeepLinkActionListener
) {

	/**
	 * The brand check runs first, so a skipped type does nothing at all; types not matched below
	 * fall into the empty else branch and are ignored too.
	 */
	fun handleLink(linkType: CosmosDeepLinkingModel.LinkType, deepLinkParams: Bundle) {
		if (app.brandResourceProvider.isDeepLinkSkipped(linkType)) {
			return
		}
		when (linkType) {
			CosmosDeepLinkingModel.LinkType.DEPOSIT -> {
				// Real-account only: when the last login was demo, the link is dropped without any
				// feedback.
				if (!app.loginInfo.isLastLoginDemo) {
					listener.openScreen(".deposit")
				}
			}
			CosmosDeepLinkingModel.LinkType.UPLOAD_DOCUMENTS -> {
				if (!app.loginInfo.isLastLoginDemo) {
					listener.openScreen(".upload_documents")
				}
			}
			CosmosDeepLinkingModel.LinkType.PENDING_BONUS -> {
				if (!app.loginInfo.isLastLoginDemo) {
					listener.openScreen(".bonuses")
				}
			}
			CosmosDeepLinkingModel.LinkType.WITHDRAWAL -> {
				if (!app.loginInfo.isLastLoginDemo) {
					// The flag may not be loaded yet, so choosing between the automatic withdrawal
					// event and the withdrawal screen waits until properties are ready.
					app.properties.addPropertiesReadyListener(object : PropertiesDataHolder.PropertiesReadyListener {
						override fun onReady() {
							if (app.properties.isFeatureEnabled("automatic.withdrawal.enabled")) {
								listener.onEvent(OpenMakeWithdrawalEvent(this))
							} else {
								listener.openScreen(".withdrawal_withdraw")
							}
						}
					})
				}
			}
			CosmosDeepLinkingModel.LinkType.FULL_REGISTRATION -> {
				// Both must hold, a real account and an incomplete full registration; otherwise
				// nothing runs.
				if (!app.loginInfo.isLastLoginDemo && !UserInfoLO.getInstance(app.registry).userInfo.isFullRegistrationCompleted)
					listener.runStateMachineAction(StateMachineActionEnum.FULL_REGISTRATION)
			}
			// Tabs are chosen by fixed position: 0 here, 1 for open positions and 3 for favorites.
			CosmosDeepLinkingModel.LinkType.POPULAR -> listener.selectTab(0)
			CosmosDeepLinkingModel.LinkType.SMS_VERIFICATION -> listener.runStateMachineAction(StateMachineActionEnum.SMS_VERIFICATION)
			CosmosDeepLinkingModel.LinkType.OPEN_POSITIONS -> listener.selectTab(1)
			CosmosDeepLinkingModel.LinkType.FAVORITES -> listener.selectTab(3)
			CosmosDeepLinkingModel.LinkType.POSITION_HISTORY -> listener.openScreen(".position_history")
			CosmosDeepLinkingModel.LinkType.FAQ -> {
				val holder: NavigationItemsDataHolder = DataHolders.getNavigationItemsDataHolder(app)
				// Switching only when the group is not expanded leaves the support group expanded
				// rather than flipping its state before the FAQ screen opens.
				if (!holder.isExpandItem(".support")) {
					holder.switchExpandItem(".support")
				}
				listener.openScreen(".faq")
			}
			CosmosDeepLinkingModel.LinkType.ORDERS -> listener.openScreen(".orders")
			CosmosDeepLinkingModel.LinkType.INSTRUMENT_CATEGORY -> {
				// The category comes from the bundle under a key held in string resources; if that
				// entry is missing, null is passed on.
				DataHolders.getMyTradingDataHolder(app)
						.requestOpenCategoryScreen(deepLinkParams.getString(app.applicationContext.getString(StringIds.deeplink_category_key)))
			}
			CosmosDeepLinkingModel.LinkType.INSTRUMENT_DETAILS -> listener.openInstrumentDetails(deepLinkParams)
			CosmosDeepLinkingModel.LinkType.TRADE -> listener.openTrade(deepLinkParams)
			CosmosDeepLinkingModel.LinkType.CC_VERIFY -> {
				if (!app.loginInfo.isLastLoginDemo) {
					listener.openScreen(".verify_credit_card")
				}
			}
			CosmosDeepLinkingModel.LinkType.LEVERAGE_SETTINGS -> {
				if (!app.loginInfo.isLastLoginDemo) {
					listener.openScreen(".leverage")
				}
			}
			CosmosDeepLinkingModel.LinkType.ACCOUNT_LEVEL_SETTINGS -> {
				if (!app.loginInfo.isLastLoginDemo) {
					listener.openScreen(".account_level")
				}
			}
			CosmosDeepLinkingModel.LinkType.SPREAD_REBATE -> {
				val properties: PropertiesDataHolder = app.properties
				// This case has no demo check. The rebate fragment opens only after properties
				// load, and only if both the feature flag and the account's rebate setting are on.
				properties.addPropertiesReadyListener { openSpreadRebate(properties, this@DeepLinkActions) }
			}
			CosmosDeepLinkingModel.LinkType.ACCOUNT_CLASSIFICATION -> {
				if (!app.loginInfo.isLastLoginDemo) {
					val navItems: NavigationItemsDataHolder = DataHolders.getNavigationItemsDataHolder(app)
					if (!navItems.isExpandItem(".account_settings")) {
						navItems.switchExpandItem(".account_settings")
					}
					listener.openScreen(".account_classification")
				}
			}
			CosmosDeepLinkingModel.LinkType.PRO_APP_FORM -> {
				// This case has no demo check either; it is deferred until properties load.
				app.properties.addPropertiesReadyListener { openProClassificationForm(this@DeepLinkActions) }
			}
			CosmosDeepLinkingModel.LinkType.MULTIPLE_QUIZZES -> {
				// The event is built before the branch because both paths use it.
				val event = OpenQuestionnaireEvent(this, QuestionnaireTypeEnum.MULTIPLE_QUIZZES, true)
				if (!app.loginInfo.isLastLoginDemo) {
					// On a real account, the questionnaire event is stored to fire after a forced
					// switch to demo; on demo it is sent straight away.
					app.setPostSwitchAccountEvent(event)
					listener.onEvent(SwitchAccountRequestedEvent(this, SwitchAccountRequestedEvent.ForceSwitchAction.DEMO))
				} else {
					listener.onEvent(event)
				}
			}
			CosmosDeepLinkingModel.LinkType.SWITCH_TO_DEMO_LOW_SCORED -> listener.onEvent(SwitchAccountRequestedEvent(this))
			else -> {}
		}
	}

	companion object {
		/**
		 * Runs inside the properties-ready callback, so the flag read here is already loaded.
		 */
		private fun openSpreadRebate(props: PropertiesDataHolder, actions: DeepLinkActions) {
			if (props.isFeatureEnabled("account-settings.spread-rebate.enabled")
					&& actions.app.account.isSpreadRebateEnabled) {
				actions.listener.open(SpreadRebateFragment())
			}
		}

		/**
		 * Needs both the user's elective professional setting and the classification feature flag;
		 * if either is off, nothing opens.
		 */
		private fun openProClassificationForm(actions: DeepLinkActions) {
			val userInfo: UserInfoResponse = UserInfoLO.getInstance(actions.app.registry).userInfo
			if (userInfo.isElectiveProfessionalEnabled
					&& actions.app.properties.isFeatureEnabled("account-settings.account_classification.enabled")) {
				actions.listener.showProQuestionnaire()
			}
		}
	}
}

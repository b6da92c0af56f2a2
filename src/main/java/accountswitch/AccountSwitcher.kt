package accountswitch

import android.text.TextUtils

import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.action.ChangeServerAction
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject

import app.callbacks.ScreenCallbacks

import app.binding.adapters.DataHolders

import app.cosmos.events.ActivityEventListener

/**
 * Switches between trading platform accounts and their servers.
 */
class AccountSwitcher(private val application: CosmosApplication) {
    /**
     * Switches to the demo or live server and notifies the callbacks when done.
     * @param dataHolder data holder to be used
     */
    private fun changeServer(dataHolder: SwitchServerDataHolder, managerService: TransportServiceManager?, callbacks: ScreenCallbacks) {
        val serverType = if (dataHolder.isSwitchToDemo) "demo" else "live"
        val action = ChangeServerAction(managerService, application.serverDataHolder?.lastServerKey, serverType, dataHolder.isForceConnectRequired)
        // completeTask runs only if the action invokes this callback when the server change
        // finishes.
        action.execute { completeTask(callbacks) }
    }

    /**
     * Notifies the callbacks that the server change has completed.
     */
    private fun completeTask(callbacks: ScreenCallbacks) {
        callbacks.onResume2()
    }

    /**
     * Waits for the account to load, then stores its code and notifies the callbacks.
     */
    private fun awaitAccountLoaded(callbacks: ScreenCallbacks) {
        // The account code is empty until the account loads, so its storage waits for the first
        // data change.
        AccountLO.getInstance(application.registry).addLiveObjectListener(object : SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                application.getDefaultSharedPreferences().edit().putString("last_login_trading_account_id", application.account.accountCode).apply()
                CosmosEventsHub.getInstance().setTpId(application.account.accountCode)
                // The listener removes itself so the code is stored and onBackPressed2 fires only
                // once.
                AccountLO.getInstance(application.registry).removeLiveObjectListener(this)
                callbacks.onBackPressed2()
            }
        })
    }

    /**
     * Syncs favorites and posts the pending event once the callbacks are ready.
     */
    private fun runWhenReady(eventListener: ActivityEventListener?, callbacks: ScreenCallbacks) {
        callbacks.runWhenReady(Runnable { syncFavoritesAndPost(callbacks, eventListener) })
    }

    private fun syncFavoritesAndPost(callbacks: ScreenCallbacks, eventListener: ActivityEventListener?) {
        application.globalFavoritesManager.syncFavorites(null, application)
        val eventSwitchAccount = application.postSwitchAccountEvent
        // Without a pending event, onPause2 is called; with one, it is dropped if eventListener is null.
        if (eventSwitchAccount == null) callbacks.onPause2() else eventListener?.onEvent(eventSwitchAccount)
    }

    /**
     * Sets the event to post after the switch, based on the server data holder and the user info.
     * @param dataHolder server data holder instance
     */
    private fun prepareRegistrationEvent(dataHolder: SwitchServerDataHolder) {
        val userInfo = UserInfoLO.getInstance(application.registry).userInfo

        // A deposit prompt takes precedence: returning here keeps the pre-registration popup from
        // overwriting it.
        if (application.properties
                        .isFeatureEnabled("deposit.before.registration.enabled") && !userInfo.isFirstDeposit
                && application.loginInfo.currentCredentials.accountType === AccountTypeEnum.REAL_ACCOUNT) {
            application.postSwitchAccountEvent = DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(userInfo))
            return
        }

        // When neither condition holds, any event set earlier is left as it was.
        if (!dataHolder.isSwitchToDemo && !UserInfoLO.getInstance(application.registry).userInfo.isFullRegistrationCompleted) {
            application.postSwitchAccountEvent = ShowPreRegistrationPopupEvent(this, ShowPreRegistrationPopupEvent.PopupType.SWITCH_FROM_DEMO)
        }
    }

    /**
     * Points the trading account id at the demo or real account that matches the current credentials.
     */
    private fun fixTradingAccountId() {
        val loginInfo = application.loginInfo
        if (!TextUtils.isEmpty(loginInfo.tradingAccountId)) {
            val credentials = loginInfo.currentCredentials
            // Null credentials count as not real, so a real id is swapped to the demo one.
            val isRealAccount = credentials != null && credentials.accountType === AccountTypeEnum.REAL_ACCOUNT
            val accountsTO = AccountLO.getInstance(application.registry).accounts
            // Only ids equal to the other account type's id are swapped; any other id stays
            // unchanged.
            if (!isRealAccount && loginInfo.tradingAccountId == accountsTO.realTradingPlatformAccountId) {
                loginInfo.tradingAccountId = accountsTO.demoTradingPlatformAccountId
            } else if (isRealAccount && loginInfo.tradingAccountId == accountsTO.demoTradingPlatformAccountId) {
                loginInfo.tradingAccountId = accountsTO.realTradingPlatformAccountId
            }
        }
    }

    /**
     * Handles login result.
     */
    fun onLoginResult(authResult: AuthResultTO,
                      eventListener: ActivityEventListener?, callbacks: ScreenCallbacks) {
        // A failed result still runs every step below; only the final branch checks success.
        if (!authResult.isSuccessful) {
            callbacks.showError(authResult.data?.error)
        }

        if (TextUtils.isEmpty(application.account.accountCode)) {
            awaitAccountLoaded(callbacks)
        } else {
            CosmosEventsHub.getInstance().setTpId(application.account.accountCode)
        }

        DataHolders.getPropertiesDataHolder(application).initProperties()

        application.getSharedDataHolder(SwitchAccountDataHolder::class.java).clear()

        val defaultSharedPreferences = application.getDefaultSharedPreferences()
        val lastLoginAccountId = defaultSharedPreferences.getString("last_login_trading_account_id", null)
        // The pending bonus is dropped only when a previous login exists and differs from a
        // non-empty current code.
        if (lastLoginAccountId != null && application.account.accountCode.length > 0 && lastLoginAccountId != application.account.accountCode) {
            DataHolders.getCosmosBannerDataHolder(application).pendingBonusResponse = null
        }

        // On failure neither branch runs, so no follow-up callback is made.
        if (callbacks.isInForeground() && authResult.isSuccessful) {
            runWhenReady(eventListener, callbacks)
        } else if (authResult.isSuccessful) {
            callbacks.onPause2()
        }
    }

    /**
     * Switches server via data holder.
     */
    fun switchServer(switchServerDataHolder: SwitchServerDataHolder, managerService: TransportServiceManager?, callbacks: ScreenCallbacks) {
        // The session id is reset before the switch.
        application.state?.setLastSessionId(0)
        application.loginInfo?.setLastLoginDemo(switchServerDataHolder.isSwitchToDemo)

        // The pending event and account id are set before changeServer, so they are in place when
        // its completion fires.
        prepareRegistrationEvent(switchServerDataHolder)
        fixTradingAccountId()

        changeServer(switchServerDataHolder, managerService, callbacks)
    }

    /**
     * Switches server via data holder and adds custom listeners.
     * @param switchServerDataHolder server data holder instance
     * @param uiListener listener instance
     */
    fun switchServerWithListener(switchServerDataHolder: SwitchServerDataHolder, managerService: TransportServiceManager?, uiListener: UIEventListener?, callbacks: ScreenCallbacks) {
        FifoUIEventPerformer().addListener(uiListener)
        switchServer(switchServerDataHolder, managerService, callbacks)
    }
}

/*
 * Adapts the shared smartphone activity helper to the connector activity: it supplies icons and
 * menu names, handles exit and exit confirmation, and processes the authentication result. After
 * login it resets shared data holders. On success it also records the account code and resumes
 * navigation through a post-switch event or the saved deep-link bundle. The activity must
 * implement AuthListener, because the auth listener is obtained by casting it.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import app.binding.adapters.DataHolders
import android.os.Bundle
import app.resources.DrawableRes
import app.resources.StringIds
import app.resources.R
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.client.application.auth.AuthListener
import com.fenvetro.dxmarket.client.conf.data.DataHolder
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmarket.client.ui.generic.activity.base.SmartphoneActivityHelper
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.order.editor.OrderEditorDataHolder
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.TextUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingDataHolder
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.fenvetro.mobtr.model.LiveObject
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class ConnectorHelper(
    activity: UIConnectorActivity
) : SmartphoneActivityHelper<UIConnectorActivity>(activity) {

    override fun getAuthListener(): AuthListener? {
        return mActivity as AuthListener
    }

    override fun isHideAppWideButton(): Boolean {
        return true
    }

    override fun getApp(): CosmosApplication {
        return super.getApp() as CosmosApplication
    }

    override fun onExit() {
        // The activity stops listening to app state first, and logout happens only when the user
        // did not choose to stay logged in.
        getApp().state.removeStateListener(mActivity)
        if (!getApp().loginInfo.isKeepLoggedIn) {
            mActivity.logout()
        }
    }

    public override fun handleAuthResult(to: AuthResultTO?) {
        // A null result counts as failure, and the message passed on is then null as well.
        val isSuccessful: Boolean = to?.isSuccessful == true

        // Failure does not return early: the holder resets below still run, while the account
        // code steps and the completion steps run only on success.
        if (!isSuccessful) {
            getApp().vendorFactory.newDefaultMessageDisplayer(mActivity).showMessage(to?.data?.error)
            // On failure the progress indicator is hidden and the user is sent to the unauthorized
            // state.
            mActivity.hideProgress(null)
            mActivity.logoutToUnauthorized()
        } else if (TextUtils.isEmpty(getApp().account.accountCode)) {
            val listener: SimpleLiveObjectListener = object : SimpleLiveObjectListener() {
                override fun dataChanged(liveObject: LiveObject) {
                    getApp().defaultSharedPreferences.edit()
                        .putString(
                            "last_login_trading_account_id",
                            getApp().account.accountCode
                        )
                        .apply()
                    CosmosEventsHub.getInstance().setTpId(getApp().account.accountCode)
                    // The listener removes itself, so this runs for one AccountLO change only.
                    AccountLO.getInstance(getApp().registry).removeLiveObjectListener(this)
                }
            }
            AccountLO.getInstance(getApp().registry).addLiveObjectListener(listener)
        } else {
            CosmosEventsHub.getInstance().setTpId(getApp().account.accountCode)
        }
        DataHolders.getPropertiesDataHolder(getApp()).initProperties()
        getApp().getSharedDataHolder(SwitchAccountDataHolder::class.java).clear()
        DataHolders.getCosmosBannerDataHolder(getApp()).setPendingBonusResponse(null)
        // With a fragment on screen, navigation is deferred through runWhenReady and a pending
        // post-switch event takes priority over deep links. With no fragment, the saved deep-link
        // bundle is checked straight away and any post-switch event is not consulted.
        if (mActivity.getStackManager()?.currentFragment() != null && isSuccessful) {
            val r = Runnable {
                val event: UIEvent? = getApp().getPostSwitchAccountEvent()
                if (event == null) {
                    // The backed-up bundle is checked before the deep-link screen is opened with
                    // an empty bundle.
                    mActivity.deepLinksController.checkDeepLinkBundle(mActivity.getBundleBackup())
                    mActivity.openDeepLinkScreen(Bundle.EMPTY)
                } else {
                    mActivity.onEvent(event)
                }
            }
            mActivity.runWhenReady(r)
        } else if (isSuccessful) {
            mActivity.deepLinksController.checkDeepLinkBundle(mActivity.getBundleBackup())
            mActivity.openDeepLinkScreen(Bundle.EMPTY)
        }
    }

    override fun confirmExit() {
        val alertDialog = MaterialAlertDialogBuilder(mActivity)
            .setTitle(StringIds.confirm)
            .setMessage(StringIds.confirm_exit)
            .setPositiveButton(
                StringIds.yes
            ) { dialog, _ ->
                dialog.dismiss()
                // mExitRunnable runs only after the user confirms with the positive button.
                mExitRunnable.run()
            }
            .setNegativeButton(StringIds.no) { dialog, _ ->
                dialog.dismiss()
            }.create()

        // The dialog is shown through the fullscreen chart holder, which also registers it as a
        // blocker, instead of calling show() directly.
        DataHolders.getFullscreenChartDataHolder(getApp())
            .showAndRegisterAsBlocker(alertDialog, null)

    }

    override fun getAppWideMenuItemName(): Int {
        return StringIds.app_wide_menu_item_name
    }

    override fun getWideAppIcon(): Int {
        return DrawableRes.wide_app_icon
    }

    override fun isContextHolder(holderClass: Class<out DataHolder?>?): Boolean {
        // Only MyTradingDataHolder returns true, while OrderEditorDataHolder, ChartDataHolder, any
        // other class and null all return false.
        return if (holderClass == OrderEditorDataHolder::class.java || holderClass == ChartDataHolder::class.java) false else holderClass == MyTradingDataHolder::class.java
    }

    /**
     * Opens the search (the main screen's search tab, which the result names) and returns true to
     * mark the request handled.
     */
    override fun onSearchRequested(): Boolean {
        // Finishing right after setting result code 12295 with the search destination id hands the
        // request back to the activity that started this one.
        mActivity.setResult(12295, android.content.Intent().putExtra("result_show_root_destination", R.id.nav_search))
        mActivity.finish()
        return true
    }

}

/*
 * Handles the outcome of a login attempt for the hosting activity. A failed or null result shows
 * the error, hides progress and logs the user out to the unauthorized state. A successful result
 * hands the account code to CosmosEventsHub, waiting for AccountLO data first if the code is still
 * empty. It then either opens the backed-up deep link or replays a pending post-switch-account
 * event.
 */
package app.navigation2

import android.os.Bundle

import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.TextUtils
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.fenvetro.mobtr.model.LiveObject

import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity
import ua.gartevan.cosmos.old.features.connectors.helpers.ConnectorHelper

class AuthResultHandler(
    activity: CosmosDefaultFeaturesActivity
) : ConnectorHelper(activity) {

    override fun handleAuthResult(authResultTO: AuthResultTO?) {
        // A null result counts as a failure. On failure the method returns, so the account code
        // handling below runs only on success.
        if (authResultTO?.isSuccessful != true) {
            // The message comes from the result's error data and may be null when authResultTO
            // itself is null.
            val messageDisplayer = app.vendorFactory.newDefaultMessageDisplayer(mActivity)
            messageDisplayer.showMessage(authResultTO?.data?.error)
            mActivity.hideProgress(null)
            mActivity.logoutToUnauthorized()
            return
        }
        if (TextUtils.isEmpty(app.account.accountCode)) {
            // Account code is not known yet: store it once the account data arrives
            AccountLO.getInstance(app.registry)
                .addLiveObjectListener(object : SimpleLiveObjectListener() {
                    override fun dataChanged(lo: LiveObject) {
                        // Runs on the account's data change: it saves the now-known code under the
                        // last-login key, passes it on, then unregisters itself so this happens
                        // only once.
                        app.defaultSharedPreferences.edit()
                            .putString(
                                "last_login_trading_account_id",
                                app.account.accountCode
                            )
                            .apply()
                        CosmosEventsHub.getInstance().setTpId(app.account.accountCode)
                        AccountLO.getInstance(app.registry).removeLiveObjectListener(this)
                    }
                })
        } else {
            CosmosEventsHub.getInstance().setTpId(app.account.accountCode)
        }
        // With a fragment already on the stack, navigation is deferred through runWhenReady rather
        // than run at once.
        if (mActivity.getStackManager()?.currentFragment() != null && authResultTO?.isSuccessful == true) {
            mActivity.runWhenReady {
                val postSwitchAccountEvent = app.postSwitchAccountEvent
                // A stored post-switch-account event takes priority over the deep link, and the
                // two are never both handled.
                if (postSwitchAccountEvent == null) {
                    mActivity.deepLinksController
                        .checkDeepLinkBundle(mActivity.getBundleBackup())
                    mActivity.openDeepLinkScreen(Bundle.EMPTY)
                } else {
                    mActivity.onEvent(postSwitchAccountEvent)
                }
            }
        } else if (authResultTO?.isSuccessful == true) {
            // With no current fragment, the same deep link steps run immediately without waiting.
            mActivity.deepLinksController.checkDeepLinkBundle(mActivity.getBundleBackup())
            mActivity.openDeepLinkScreen(Bundle.EMPTY)
        }
    }
}

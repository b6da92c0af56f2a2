/*
 * Registers the main activity's LiveData observers, which turn view-model events into navigation,
 * registration launches, deep-link handling and account switches. When user info arrives, a
 * coroutine on the main dispatcher sends SD-instrument accounts to manage accounts. For other
 * accounts it first lets an applicable, unhandled deep link run; if the link stays unhandled, it
 * starts the linear registration activity or the login flow. Deep-link outcomes come back through
 * mainViewModel.state as DeepLinkAction values, and each value maps to one navigation or activity
 * call. With a null activity nothing is registered.
 */
package mainactivity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.cosmos.util.SwitchServerDataHolder
import app.binding.adapters.NavigationPrefs
import app.binding.adapters.TabKey
import deeplinks.DeepLinkAction
import event.EventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login.LoginFlowHandler
import app.navigation2.Destination
import resources.R
import ua.gartevan.cosmos.CosmosMainActivity
import ua.gartevan.cosmos.ui.registration.DynamicLinearRegistrationActivity

class CosmosMainActivityLiveDataObservers(private val activity: CosmosMainActivity?) {

    fun observe() {
        activity?.apply {
            authorizedViewModel.getUserInfoData().observe(this, EventObserver { info ->
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // An SD instrument type skips everything else in this observer, including deep
                    // links, registration and login.
                    val accountType: TradingAccountInstrumentTypeEnum = baseDataRepository.getTradingAccountType()
                    if (ManageAccountUtils.isSDInstrumentType(accountType)) {
                        activity.restoreState(bundleOf("default_fragment_key" to Destination.MANAGE_ACCOUNTS.name))
                    } else {
                        // The flag is read again after checkDeepLinkBundle. If handling the bundle
                        // marks the link as handled, the registration and login step below is
                        // skipped.
                        if (!mainViewModel.deepLinkHandled && CosmosUtils.isDeepLinkApplicable(
                                intent.extras,
                                info,
                                app
                            )
                        ) {
                            mainViewModel.checkDeepLinkBundle(intent.extras)
                        }
                        if (!mainViewModel.deepLinkHandled) {
                            // An incomplete registration opens the linear registration activity
                            // only when its feature flag is on. In every other case
                            // LoginFlowHandler receives the user info.
                            if (!info.isFullRegistrationCompleted && app.properties.isFeatureEnabled(
                                    "dynamic.registration.linear.view.enabled"
                                )
                            ) {
                                // 12288: registration flow request code, handled by ActivityResultHandler
                                activity.startActivityForResult(
                                    Intent(
                                        activity, DynamicLinearRegistrationActivity::class.java
                                    ),
                                    12288
                                )
                            } else {
                                LoginFlowHandler(app, activity).handleLogin(info)
                            }
                        }
                    }
                }
            })
            // The event's payload is ignored; only its arrival triggers the pending-switch
            // notification.
            authorizedViewModel.getBonusPopupEvent().observe(this@apply, EventObserver {
                mainViewModel.notifyPendingSwitch()
            })
            authorizedViewModel.getCustomerIdEvent().observe(this@apply, EventObserver {
                cosmosInternalCampaignsVm.init(it)
            })
            // DeepLinkAction subtypes not matched below fall to the empty else branch and are
            // ignored.
            mainViewModel.state.observe(this@apply, EventObserver {
                when (it) {
                    is DeepLinkAction.StateMachineAction -> {
                        activity.performStateMachineAction(it.action)
                    }
                    is DeepLinkAction.DefaultFragment -> {
                        // Without addToBackStack the bundle goes to the main tabs destination.
                        // Otherwise it is applied through restoreState.
                        if (!it.addToBackStack) {
                            findNavController(R.id.nav_host_fragment).navigate(
                                    R.id.cosmos_main_tabs,
                                    it.bundle
                            )
                        } else {
                            activity.restoreState(it.bundle)
                        }
                    }
                    is DeepLinkAction.ShowEvent -> {
                        activity.onEvent(it.event)
                    }
                    is DeepLinkAction.SelectTab -> {
                        // The tab choice is saved before navigating. Only HOME and BET navigate
                        // here; other tabs are only stored.
                        val nav = NavigationPrefs
                        nav.saveTab(app, it.tab, it.position)
                        when (it.tab) {
                            TabKey.HOME -> navController2.navigate(R.id.nav_tab_home)
                            TabKey.BET -> navController2.navigate(R.id.nav_tab_bet)
                            else -> {}
                        }
                    }
                    is DeepLinkAction.ShowScreen -> {
                        // Navigation is skipped when navController2 is already on the requested
                        // destination. A null current destination always leads to navigation.
                        val dest = navController2.currentDestination?.id
                        if (dest == null || dest != it.destinationId) {
                            findNavController(R.id.nav_host_fragment).navigate(it.destinationId, it.args)
                        }
                    }
                    is DeepLinkAction.SwitchPlatform -> {
                        // Starts a server switch to demo or real with the second flag set to true,
                        // then shows a progress dialog while the switch proceeds.
                        val dataHolder = SwitchServerDataHolder(it.isDemo, true)
                        accountSwitcher.switchServer(
                            dataHolder,
                            transportLifecycleHelper.transportManager,
                            this@apply
                        )
                        showProgressDialog()
                    }
                    is DeepLinkAction.RelaunchDeepLink -> {
                        // Keeps the bundle on the activity through setBundleBackup, so the deep
                        // link can be relaunched later.
                        setBundleBackup(it.bundle)
                    }
                    is DeepLinkAction.InstrumentCategory -> {
                        navController2.navigate(
                            R.id.nav_adv_category,
                            bundleOf("deepLinkCategory" to it.category)
                        )
                    }
                    is DeepLinkAction.ElectiveProfessionalDesc -> {
                        registerNetStateListener()
                    }
                    else -> {}
                }
            })
        }
    }
}

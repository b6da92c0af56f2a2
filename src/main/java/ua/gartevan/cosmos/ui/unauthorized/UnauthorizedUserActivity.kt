/*
 * Hosts the screens shown before sign-in. It binds the layout to UnauthorizedUserViewModel, turns
 * each navigation event into a freshly inflated unauthorized graph plus a jump to one destination,
 * and hands the launch intent and every new intent to the view model as deep links. A
 * mandatory-update dialog is re-evaluated on each update event and on every resume, and is held in
 * one nullable field so only one is shown at a time. A Koin scope, reused by id or else created,
 * supplies the social sign-in helper and is closed in onDestroy. The companion maps social network
 * types to labels and opens the main activity once login succeeds.
 */
package ua.gartevan.cosmos.ui.unauthorized

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import app.binding.adapters.AnalyticsTracker
import app.R
import app.auth.SocialAuthHelper
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmarket.client.util.UIUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import app.databinding.ProgressLayoutBinding
import event.EventObserver
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ua.gartevan.cosmos.CosmosMainActivity
import ui.unauthorized.UnauthorizedUserViewModel
import ui.unauthorized.UnauthorizedUserViewModel.NavigationTarget

class UnauthorizedUserActivity : AppCompatActivity() {

    /**
     * The fixed scope id makes a second lookup return the existing scope instead of creating a
     * duplicate; after onDestroy closes it, the next instance creates a new one.
     */
    private val scope: Scope = getKoin().let { koin ->
        koin.getScopeOrNull(scopeId = "UnauthorizedUserActivityScope")
            ?: koin.createScope<UnauthorizedUserActivity>(scopeId = "UnauthorizedUserActivityScope")
    }

    private val app: CosmosApplication by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CosmosApplication>()
    }
    private val viewModel: UnauthorizedUserViewModel by viewModel()
    private val navController: NavController by lazy {
        findNavController(R.id.nav_host_fragment)
    }
    private val transportServiceManager: TransportServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<TransportServiceManager>()
    }
    private val analyticsManager: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsTracker>()
    }
    private val authManager: SocialAuthHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved lazily with this activity as its parameter, so the helper is first built during
        // the sign-in check in onCreate.
        scope.get<SocialAuthHelper> { parametersOf(this) }
    }
    /**
     * Non-null only while a dialog built by showMandatoryUpdateDialog is held, which keeps
     * repeated checks from stacking dialogs.
     */
    private var mandatoryUpdateDialog: AlertDialog? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        DataBindingUtil.setContentView<ProgressLayoutBinding>(
            this, R.layout.activity_unauthorized_user
        ).also {
            it.state = viewModel
            it.executePendingBindings()
        }

        viewModel.getNavigationEvents().observe(
            this,
            EventObserver { navTarget ->
                // Reload the graph before jumping to the requested start screen
                navController.graph = navController.navInflater.inflate(R.xml.unauthorized_graph)
                // Exhaustive over the three targets with no else branch, so adding a target
                // without a destination id here fails to compile.
                val dest = when (navTarget) {
                    NavigationTarget.OPEN_LOGIN -> R.id.login_destination
                    NavigationTarget.OPEN_REGISTRATION -> R.id.registration_destination
                    NavigationTarget.OPEN_ONBOARDING -> R.id.onboarding_destination
                }
                // Popping up to the registration destination inclusively removes it and anything
                // above it. For example, OPEN_LOGIN while registration is open leaves no
                // registration entry to return to.
                navController.navigate(
                    dest, null,
                    NavOptions.Builder().setPopUpTo(R.id.registration_destination, true).build()
                )
                // This pops the activity's own fragment stack, not the nav host's child stack (a
                // pop by id is not handed to the primary navigation fragment).
                supportFragmentManager.run {
                    // Inclusively popping the first entry clears the whole activity stack. The
                    // count check matters because getBackStackEntryAt(0) would throw on an empty
                    // stack.
                    if (backStackEntryCount > 0) popBackStack(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                viewModel.contentVisible.set(false)
            }
        )
        // Runs only when social sign-in is enabled and the Google client isn't yet set up, so
        // providers are not initialized twice.
        if (SocialAuthController.isSocialSignInEnabled(this) &&
            !authManager.socialAuthController.isGoogleApiClientInitialized
        ) {
            authManager.socialAuthController.initSocialSignInProviders()
            authManager.socialAuthController.initSmartLockPasswords()
        }

        // Only the launch intent is handled here; later intents reach the view model through
        // onNewIntent.
        viewModel.handleDeepLink(intent)

        viewModel.getMandatoryUpdateEvents().observe(
            this,
            EventObserver {
                checkMandatoryUpdate()
            }
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleDeepLink(intent)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        dismissMandatoryUpdateDialog()
        super.onDestroy()
        scope.close()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(UnauthorizedUserActivity::class.java)
        // Checking on every resume means returning from the update link shows the dialog again
        // while an update is still required, and removes it once it is not.
        checkMandatoryUpdate()
    }

    private fun checkMandatoryUpdate() {
        if (viewModel.isMandatoryUpdateRequired) {
            showMandatoryUpdateDialog()
        } else {
            dismissMandatoryUpdateDialog()
        }
    }

    private fun dismissMandatoryUpdateDialog() {
        if (mandatoryUpdateDialog != null) {
            mandatoryUpdateDialog?.dismiss()
            mandatoryUpdateDialog = null
        }
    }

    private fun showMandatoryUpdateDialog() {
        if (mandatoryUpdateDialog == null) {
            val message = app.localizationService.getTextForKey("mandatory_update_message")
            val buttonText = app.localizationService.getTextForKey("mandatory_update_link_text")
            // The dialog is not cancelable, so back presses and outside touches cannot close it.
            mandatoryUpdateDialog = MaterialAlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .setCancelable(false)
                .create()
            // getButton only returns the button once the dialog is shown, so show must come before
            // the listener is attached.
            mandatoryUpdateDialog?.show()
            // The listener is set on the button directly so the dialog stays open
            mandatoryUpdateDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setOnClickListener {
                    val intentLink = Intent(Intent.ACTION_VIEW)
                    intentLink.data = viewModel.getMandatoryUpdateLink()
                    startActivity(intentLink)
                    // The tracking event is sent after the link activity has been started.
                    viewModel.trackUnauthorizedEvent()
                }
        }
    }

    override fun onBackPressed() {
        // If the nav host fragment is not found, the safe-call chain yields null, which is not
        // equal to 0. Back then falls through to the default handling instead of asking to exit.
        if (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.backStackEntryCount == 0) {
            UIUtils.showConfirmationDialog(this, R.string.exit_confirmation_message) {
                // Confirming exit stops the transport service before finishing, so it does not
                // keep running after the sign-in screens close.
                transportServiceManager.stopService()
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun getAuthTypeLabel(
            context: Context,
            socialNetworkType: SocialNetworkTypeEnum
        ): String = when (socialNetworkType) {
            SocialNetworkTypeEnum.FACEBOOK -> context.getString(R.string.auth_type_facebook)
            SocialNetworkTypeEnum.GOOGLE -> context.getString(R.string.auth_type_google)
            SocialNetworkTypeEnum.APPLE -> context.getString(R.string.auth_type_apple)
            else -> context.getString(R.string.auth_type_undefined)
        }

        fun openMainAfterLogin(activity: FragmentActivity) {
            // The view model is resolved with the passed activity as owner, so deepLinkExtras come
            // from that activity's instance.
            val viewModel: UnauthorizedUserViewModel = activity.getViewModel()
            activity.startActivity(
                CosmosDeepLinkingModel
                    .prepareAfterLoginIntent(
                        CosmosMainActivity::class.java, activity, viewModel.deepLinkExtras
                    )
            )
            // This finishes the caller and the activities below it with the same affinity, so back
            // from the main activity does not return to the sign-in screens.
            ActivityCompat.finishAffinity(activity)
        }
    }
}

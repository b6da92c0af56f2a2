/*
 * Shows the sign-in screen for unauthorized users, covering email and password login, Google,
 * Facebook and Apple sign-in, and an optional broker (server) picker. Login, social and IME Done
 * actions all go first to a MaintenanceStatusHandler, whose callback routes the view to
 * onSocialOrLoginClick; that method either calls the shared SignInViewModel or starts a social
 * flow through the scoped SocialAuthHelper. View-model events then drive navigation, result
 * dialogs and field resets. When brokers are enabled, the fetched brand list fills a drop-down,
 * and choosing an item updates the active broker and, if its name is a known server, the login
 * server.
 */
package ua.gartevan.cosmos.ui.unauthorized.signin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.R
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.ui.auth.MaintenanceStatusHandler
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.ServerMenuItem
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.ServerSelectorDropDownAdapter
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.Brand
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.LoginFormBinding
import event.EventObserver
import app.navigation3.SignInViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import riskwarning.RiskWarningHelper
import app.auth.SocialAuthHelper
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity
import ua.gartevan.cosmos.ui.unauthorized.signin.serverselector.ServerSelectorDialog
import ui.BuildInfo
import app.binding.adapters.KeyboardHelper
import app.binding.adapters.applyHintTextAppearance

class SignInFragment : BaseBindingFragment<LoginFormBinding>() {
    private lateinit var maintenanceStatusHandler: MaintenanceStatusHandler
    /**
     * Activity-scoped through Koin's sharedViewModel, so other fragments of the same activity see
     * the same login state.
     */
    private val signInViewModel: SignInViewModel by sharedViewModel()

    // Resolved from the unauthorized activity's scope, created on first use if missing
    private val authController: SocialAuthHelper by lazy {
        requireActivity().getKoin()
            .getOrCreateScope(
                "UnauthorizedUserActivityScope",
                TypeQualifier(UnauthorizedUserActivity::class)
            )
            .get<SocialAuthHelper> {
                // The activity is passed as a construction parameter.
                parametersOf(
                    requireActivity()
                )
            }
    }
    private val app: CosmosApplication by inject()
    private val standaloneViewModel: StandaloneViewModel by sharedViewModel()
    /**
     * Scoped to this fragment, unlike the two shared view models; selectServer reads it for the
     * list of server names and the API version.
     */
    private val serversState: BuildInfo by viewModel()
    override fun getLayoutId() = R.layout.fragment_sign_in

    /**
     * Creates the handler in onCreate so the lateinit field is set before any click listener added
     * in onViewCreated can use it. The lambda receives the clicked view and forwards it to
     * onSocialOrLoginClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        maintenanceStatusHandler = MaintenanceStatusHandler(app, requireContext()) {
            onSocialOrLoginClick(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the controller in sign-in mode before views and observers are set up.
        authController.socialAuthController.setSignInMode(true)
        setupViews()
        observeViewModel()
    }

    private fun populateServers(brandList: List<Brand>) {
        // Only brands whose allowed flag is true become menu items, and they are appended to the
        // shared list in the order given.
        brandList.filter(Brand::allowed).forEach {
            standaloneViewModel.standaloneServerMenuItemList.add(
                ServerMenuItem(
                    it.icon,
                    it.name,
                    it.host,
                    it.platform,
                    it.standaloneAndroidData.android_svg,
                    it.standaloneAndroidData.palette
                )
            )
        }
        // The adapter and the click listener read the same list, so a clicked position indexes the
        // item shown at that row. With no activity attached, a null adapter is set.
        binding.brokerInput.setAdapter(activity?.let {
            ServerSelectorDropDownAdapter(
                it,
                standaloneViewModel.standaloneServerMenuItemList
            )
        })
        binding.brokerInput.setOnItemClickListener { _, _, position, _ ->
            selectServer(standaloneViewModel.standaloneServerMenuItemList[position])
        }
    }

    private fun setupBrokerSelector() {
        // Both the fetch here and the observer in observeViewModel depend on this flag, so with
        // brokers disabled no list is requested or shown.
        if (app.brandResourceProvider.isBrokerEnabled) {
            applyHintTextAppearance(
                binding.brokerLayout,
                R.color.cosmos_wl_text_placeholder
            )

            // The result comes back through serversListDataModel, which is observed after
            // setupViews returns.
            standaloneViewModel.fetchBrokers()
        }
    }

    private fun onSocialOrLoginClick(v: View) {
        KeyboardHelper.hideKeyboard(activity)
        // IDs not listed here are ignored, apart from the keyboard having been hidden.
        when (v.id) {
            R.id.siLoginButton -> signInViewModel.login()

            R.id.btn_google,
            R.id.btn_apple,
            R.id.btn_facebook -> {
                // Smart Lock requests are turned off before any social sign-in starts.
                authController.socialAuthController.setSmartLockRequestEnabled(false)
                startSocialSignIn(
                    this@SignInFragment,
                    app,
                    when (v.id) {
                        R.id.btn_google -> SocialNetworkTypeEnum.GOOGLE
                        R.id.btn_facebook -> SocialNetworkTypeEnum.FACEBOOK
                        R.id.btn_apple -> SocialNetworkTypeEnum.APPLE
                        else -> throw IllegalArgumentException("Unknown social network type")
                    },
                    authController.socialAuthController
                )
            }
        }
    }

    /**
     * Sets the field text and active broker in all cases, but changes the login server only when
     * the item's name is among serversState.serverNames. For example, an item named "X" with no
     * matching server name updates only the broker.
     */
    private fun selectServer(standaloneServerMenuItem: ServerMenuItem) {
        binding.brokerInput.setText(standaloneServerMenuItem.name)
        standaloneViewModel.updateActiveBroker(standaloneServerMenuItem)
        serversState.serverNames.find {
            it == standaloneServerMenuItem.name
        }?.let {
            // The matched server name is passed together with the current API version value.
            signInViewModel.changeServer(serversState.apiVersion.get(), it)
        }
    }

    private fun observeViewModel() {
        signInViewModel.success.observe(viewLifecycleOwner, EventObserver {
            UnauthorizedUserActivity.openMainAfterLogin(requireActivity())
        })
        // The result is a triple: the message, a pair of positive-button label and Uri, and an
        // optional negative-button label. With Uri.EMPTY the positive button only closes the
        // dialog; any other Uri is opened with ACTION_VIEW.
        signInViewModel.loginResult.observe(viewLifecycleOwner, EventObserver { result ->
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(result.first)
                .setPositiveButton(result.second.first) { _, _ ->
                    if (result.second.second != Uri.EMPTY) {
                        startActivity(Intent(Intent.ACTION_VIEW, result.second.second))
                    }
                }
                .apply {
                    // An empty or null third value leaves the dialog with one button, and
                    // setCancelable(false) means the user can close it only through a button.
                    if (!TextUtils.isEmpty(result.third)) {
                        setNegativeButton(result.third, null)
                    }
                    setCancelable(false)
                }
                .show()
        })
        signInViewModel.navigateToMain.observe(viewLifecycleOwner, EventObserver {
            // Moves each cursor to the end of the text currently held in the view model.
            binding.emailLayout.editText?.setSelection(signInViewModel.email.length)
            binding.passwordLayout.editText?.setSelection(signInViewModel.password.length)
        })
        signInViewModel.serverChangedEvent.observe(viewLifecycleOwner, EventObserver {
            // The password is cleared whenever the server changes, so a password typed for one
            // server is not kept for the next.
            binding.passwordLayout.editText?.setText("")
        })
        // Each credential event goes to loginWithCredentials with its first value, the social
        // controller, and then its second value.
        authController.loginEvents.observe(viewLifecycleOwner, EventObserver { event ->
            signInViewModel.loginWithCredentials(
                event.first,
                authController.socialAuthController,
                event.second
            )
        })
        if (app.brandResourceProvider.isBrokerEnabled) {
            standaloneViewModel.serversListDataModel.observe(
                viewLifecycleOwner,
                EventObserver { serversListDataModel: ServersListDataModel? ->
                    serversListDataModel?.apply {
                        // A null or empty brand list shows the generic error, and the picker is
                        // left as it was.
                        if (brands.isNullOrEmpty()) {
                            showGenericError()
                        } else {
                            standaloneViewModel.updateServerList(brands)
                            populateServers(brands)
                            // Runs after populateServers, because it looks up the menu items that
                            // method has just added.
                            selectDeepLinkBrand()
                        }
                    }
                })
            standaloneViewModel.onShowWarningEvent.observe(
                viewLifecycleOwner,
                EventObserver { showGenericError() })
        }
    }

    private fun setupViews() {
        applyHintTextAppearance(binding.emailLayout, R.color.cosmos_wl_text_placeholder)
        applyHintTextAppearance(binding.passwordLayout, R.color.cosmos_wl_text_placeholder)
        // Login, IME Done and all three social buttons are routed through maintenanceStatusHandler
        // instead of starting a login themselves.
        binding.unauthorizedHeader.titleView.setOnClickListener(::onCreateAccountClick)
        binding.forgotPasswordButton.setOnClickListener(::onRestorePasswordClick)
        binding.loginButton.setOnClickListener(::onMaintenanceLoginClick)
        binding.serverAddressText.setOnClickListener(::onServerSelectorClick)
        binding.passwordLayout.editText?.setOnEditorActionListener(::onPasswordEditorAction)
        binding.setViewModel(signInViewModel)
        binding.unauthorizedHeader.setViewModel(standaloneViewModel)
        binding.socialButtons.googleButton.setOnClickListener(::onAltLoginClick)
        binding.socialButtons.facebookButton.setOnClickListener(::onAltLoginClick)
        binding.socialButtons.appleButton.setOnClickListener(::onAltLoginClick)
        RiskWarningHelper.bind(app, binding.riskWarning)
        binding.riskWarning.movementMethod = LinkMovementMethod.getInstance()
        // Applies the pending binding changes at once, before the broker selector is configured.
        binding.executePendingBindings()
        setupBrokerSelector()
    }

    private fun onCreateAccountClick(v: View) =
        findNavController().navigate(signup.NavigationActions.getSignUpFlowAction())

    private fun onRestorePasswordClick(v: View) =
        findNavController().navigate(unauthorized.NavigationActions.createDestination())

    private fun onMaintenanceLoginClick(v: View) =
        maintenanceStatusHandler.handleMaintenanceLogin(v)

    private fun onServerSelectorClick(v: View) {
        // A dialog found by the tag and still visible is left as it is. If none is found, or the
        // one found is not visible, a new dialog is shown, so repeated taps do not stack visible
        // copies.
        childFragmentManager.findFragmentByTag(SERVER_SELECTOR_DIALOG_TAG)?.takeIf(Fragment::isVisible)
            ?: ServerSelectorDialog()
                .show(childFragmentManager, SERVER_SELECTOR_DIALOG_TAG)
    }

    private fun onPasswordEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done on the keyboard goes through the same handler path as a tap, with the login
            // button passed as the view. Returning true consumes the action, and any other action
            // returns false so the system handles it.
            maintenanceStatusHandler.handleMaintenanceLogin(binding.loginButton)
            true
        } else {
            false
        }
    }

    private fun onAltLoginClick(v: View) =
        maintenanceStatusHandler.handleMaintenanceLogin(v)

    private fun showGenericError() {
        activity?.let {
            // Does nothing when the fragment is detached. The empty positive handler just lets the
            // button close the dialog.
            MaterialAlertDialogBuilder(it)
                .setMessage(app.localizationService.getTextForKey("generic_error_message"))
                .setPositiveButton(app.localizationService.getTextForKey("ok")) { _, _ ->

                }.show()
        }
    }

    private fun selectDeepLinkBrand() {
        binding.run {
            with(app.brandResourceProvider) {
                // Falls back to the last used server key when no deep-link brand name is set. For
                // example, an empty deep-link name and a last key of "A" look up "A".
                var deepLinkBrandName = deepLinkBrandName
                if (TextUtils.isEmpty(deepLinkBrandName)) {
                    deepLinkBrandName = app.serverDataHolder.lastServerKey
                }
                // The name must be a key of standaloneServerDescriptors and must also match a menu
                // item's name. Otherwise nothing is selected.
                if (app.serverDataHolder.standaloneServerDescriptors.containsKey(
                        deepLinkBrandName
                    )
                ) {
                    standaloneViewModel.standaloneServerMenuItemList.find { menuItem ->
                        menuItem.name == deepLinkBrandName
                    }?.let {
                        selectServer(it)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to the controller, including the Google sign-in result started
        // with request code 9001.
        authController.socialAuthController.onActivityResult(requestCode, resultCode, data);
    }

    companion object {
        /**
         * Used for both the lookup and the show call in onServerSelectorClick.
         */
        private const val SERVER_SELECTOR_DIALOG_TAG = "SERVER_SELECTOR_DIALOG_TAG"

        fun startSocialSignIn(
            fragment: Fragment,
            app: CosmosApplication,
            socialNetworkType: SocialNetworkTypeEnum,
            socialAuthController: SocialAuthController
        ) {
            // Social sign-in always turns off keep-logged-in before the provider flow starts.
            app.loginInfo.setKeepLoggedIn(false)
            when (socialNetworkType) {
                SocialNetworkTypeEnum.GOOGLE -> {
                    // Starts the Google flow only while the fragment is attached, because it needs
                    // the fragment to start an activity for a result.
                    if (fragment.activity != null && fragment.isAdded) {
                        val googleSignInApi = Auth.GoogleSignInApi
                        // Signs out of the shared client before building the sign-in intent, so
                        // each attempt starts from a signed-out state.
                        googleSignInApi.signOut(socialAuthController.googleApiClient)
                        // 9001 is the request code of the Google sign-in result
                        fragment.startActivityForResult(
                            googleSignInApi.getSignInIntent(socialAuthController.googleApiClient),
                            9001
                        )
                    }
                }
                SocialNetworkTypeEnum.FACEBOOK -> {
                    // Signs out of Facebook first and then starts the login from the fragment,
                    // using the permission list kept on SocialAuthController.
                    socialAuthController.socialFacebookSignOut()
                    LoginManager.getInstance()
                        .logIn(fragment, SocialAuthController.FACEBOOK_LOGIN_PERMISSIONS)
                }
                SocialNetworkTypeEnum.APPLE -> {
                    // The Apple path does not use the fragment; it is handed entirely to the
                    // controller together with a provider ID string.
                    socialAuthController.doFirebaseSignIn(
                        SocialNetworkTypeEnum.APPLE,
                        "apple.com"
                    )
                }
                else -> Unit
            }
        }
    }
}

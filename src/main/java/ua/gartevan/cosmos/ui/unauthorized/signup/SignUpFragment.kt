/*
 * Runs the sign-up screen of the unauthorized flow. It binds the registration form, sends clicks
 * to an activity-scoped SignUpViewModel, and shows dialogs or navigates when the view model emits
 * events. The create-account button and the Google, Apple and Facebook buttons all go to
 * MaintenanceStatusHandler, which was built with onLoginOptionClick as its callback. That callback
 * either calls viewModel.signUp or starts social sign-in through the shared SocialAuthController.
 * Social results come back through onActivityResult into that controller, then through
 * socialAuthHelper.signUpEvents into viewModel.login. Currency and company choices use one bottom
 * sheet, guarded by a tag.
 */
package ua.gartevan.cosmos.ui.unauthorized.signup

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.auth.SocialAuthHelper
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.TextViewUtil
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.auth.controller.SocialAuthController
import com.fenvetro.dxmobile.cosmos.ui.auth.MaintenanceStatusHandler
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import app.databinding.FragmentRegisterBinding
import event.EventObserver
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.ViewIds
import riskwarning.RiskWarningHelper
import signup.NavigationActions
import signup.SignUpViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity
import ua.gartevan.cosmos.ui.unauthorized.signin.SignInFragment
import ua.gartevan.cosmos.utils.ui.SelectableBottomSheetDialogFragment
import app.binding.adapters.KeyboardHelper
import app.binding.adapters.applyHintTextAppearance

class SignUpFragment: BaseBindingFragment<FragmentRegisterBinding>() {
    /**
     * Assigned in onCreate, so every click handler that uses it relies on onCreate having run
     * first.
     */
    private lateinit var maintenanceStatusHandler: MaintenanceStatusHandler

    // Shared with the other screens of the unauthorized flow through the activity scope
    private val socialAuthHelper: SocialAuthHelper by lazy {
        val koin = requireActivity().getKoin()
        // Reuses the scope if another screen of the activity already created it. Otherwise it
        // creates the scope under the UnauthorizedUserActivity type qualifier. Being lazy, the
        // first access must happen while the fragment is attached, because requireActivity is
        // called.
        val scope = koin.getScopeOrNull("UnauthorizedUserActivityScope")
            ?: koin.createScope("UnauthorizedUserActivityScope", TypeQualifier(UnauthorizedUserActivity::class))
        scope.get<SocialAuthHelper> { parametersOf(requireActivity()) }
    }

    /**
     * The owner is the activity, not the fragment, so the view model's state outlives a recreated
     * fragment view.
     */
    private val viewModel: SignUpViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })

    private val localizationService: LocalizationService by inject()

    private val application: CosmosApplication by inject()

    override fun getLayoutId() = ResourceIds.fragmentSignUp

    private fun observeViewModel() {
        // The first value of the pair picks the dialog: 1 gives a titled result message, -1 an
        // untitled message, 2 the short-registration prompt. Any other code still reaches
        // build().show() with the builder left unconfigured.
        viewModel.signUpResult.observe(viewLifecycleOwner, EventObserver { dataToMessage ->
            val dialogBuilder = application.vendorFactory.newDefaultMessageDisplayer(requireContext()).dialogBuilder

            when (dataToMessage.first) {
                1 -> {
                    dialogBuilder
                        .setTitle(StringIds.signUpResultTitle)
                        .setMessage(dataToMessage.second)
                        .setDefaultPositiveButton()
                }

                -1 -> {
                    dialogBuilder
                        .setMessage(dataToMessage.second)
                        .setDefaultPositiveButton()
                }

                2 -> {
                    dialogBuilder
                        .setMessage(StringIds.shortRegistrationMessage)
                        .setPositiveButtonMessage(StringIds.shortRegistrationConfirm)
                        .setPositiveButtonClickHandler { _, _ ->
                            viewModel.trackShortRegistrationView()
                            // Only the positive button tracks the view and navigates. The negative
                            // button just has a label.
                            findNavController().navigate(NavigationActions.getSignUpSuccessAction())
                        }
                        .setNegativeButtonMessage(StringIds.shortRegistrationCancel)
                }
            }

            dialogBuilder.build().show()
        })

        viewModel.finishEvent.observe(viewLifecycleOwner, EventObserver {
            UnauthorizedUserActivity.openMainAfterLogin(requireActivity())
        })

        // Social credentials arriving here come from the controller after onActivityResult. The
        // network's label is tracked before login uses the same controller.
        socialAuthHelper.signUpEvents.observe(viewLifecycleOwner, EventObserver { socialCredentials ->
            val type = UnauthorizedUserActivity.getAuthTypeLabel(application, socialCredentials.socialNetworkType)

            viewModel.trackSignUpMethod(type)
            viewModel.login(
                socialCredentials,
                socialAuthHelper.socialAuthController,
                socialCredentials.socialNetworkType
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lives in onCreate rather than onViewCreated, so it fires once per fragment instance and
        // not on each view recreation.
        viewModel.trackScreenOpened()

        // The lambda routes the handler's result back into onLoginOptionClick with the view that
        // was originally clicked.
        maintenanceStatusHandler = MaintenanceStatusHandler(application, requireContext()) { view ->
            onLoginOptionClick(view)
        }
    }

    override fun onStart() {
        super.onStart()

        // Checked again on every start, so the Smart Lock request repeats each time the screen
        // becomes visible while social sign-in is enabled.
        if (SocialAuthController.isSocialSignInEnabled(activity)) {
            viewModel.requestSmartLockCredentials(socialAuthHelper.socialAuthController)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (SocialAuthController.isSocialSignInEnabled(activity)) {
            // Sends every activity result to the controller, so a social sign-in started with this
            // fragment as host can complete.
            socialAuthHelper.socialAuthController.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller is shared through the activity scope, so this switches it to sign-up mode
        // each time this view is created.
        socialAuthHelper.socialAuthController.setSignInMode(false)

        setupViews()
        // Observers are attached before the fetch below, so the fetch's results find the screen
        // ready.
        observeViewModel()

        // Fills currencyState and companyState, which the two picker lists read from.
        viewModel.fetchCurrenciesAndCompanies()
    }

    private fun setupViews() {
        val textAppearanceId = ColorIds.inputHint

        with(binding) {
            applyHintTextAppearance(emailLayout, textAppearanceId)
            applyHintTextAppearance(passwordLayout, textAppearanceId)
            applyHintTextAppearance(confirmPasswordLayout, textAppearanceId)
            applyHintTextAppearance(countryCodeLayout, textAppearanceId)
            applyHintTextAppearance(phoneLayout, textAppearanceId)
            applyHintTextAppearance(promoCodeLayout, textAppearanceId)

            unauthorizedHeader.titleView.setOnClickListener { view ->
                onSignInLinkClick(view)
            }

            // editText is nullable on the layout, hence the safe call.
            with(countryCodeLayout.editText) {
                this?.setOnFocusChangeListener { view, focused ->
                    onCountryCodeFocusChanged(view, focused)
                }
            }

            // Builds "hint click" from the two localized strings, joined by one space. The next
            // call makes only the second part tappable.
            promoCodeSection.text =
                String.format(
                    "%s %s",
                    localizationService.getTextForKey("cosmos_promotion_code_hint"),
                    localizationService.getTextForKey("cosmos_promotion_code_click")
                )

            TextViewUtil.initClickableText(
                promoCodeSection,
                localizationService.getTextForKey("cosmos_promotion_code_click")) { view ->
                    onPromotionCodeLinkClick(view)
            }

            // Opens the currency list, even though the handler is named for country codes.
            currencyPicker.setOnClickListener { view ->
                onCountryCodeClick(view)
            }

            // Opens the company list, even though the handler is named for phone codes.
            companyPickerButton.setOnClickListener { view ->
                onPhoneCodeClick(view)
            }

            createAccountButton.setOnClickListener { view ->
                onLoginClick(view)
            }

            // Pressing Done on the last password field goes through the same path as tapping the
            // create-account button.
            with(confirmPasswordLayout.editText) {
                this?.setOnEditorActionListener { view, id, event ->
                    onEditorAction(view, id, event)
                }
            }

            val clickListener = View.OnClickListener { view ->
                onMaintenanceLoginClick(view)
            }

            RiskWarningHelper.bind(application, infoText)
            infoText.movementMethod = LinkMovementMethod.getInstance()
            socialButtons.facebookButton.setOnClickListener(clickListener)
            socialButtons.googleButton.setOnClickListener(clickListener)
            socialButtons.appleButton.setOnClickListener(clickListener)
            // Binds the view model into the layout. executePendingBindings applies it right away,
            // not on the next frame.
            viewModel = this@SignUpFragment.viewModel
            executePendingBindings()
        }
    }

    private fun onSignInLinkClick(view: View)            {
        viewModel.trackSignUpClicked()
        // Uses the same navigation action as the short-registration dialog's confirm button.
        findNavController().navigate(NavigationActions.getSignUpSuccessAction())
    }
    private fun onCountryCodeFocusChanged(view: View, focused: Boolean) {
        if (!focused) {
            // The call prefix reloads only when focus leaves the field, not while the user types.
            viewModel.loadCountryCallPrefix()
        }
    }
    private fun onPromotionCodeLinkClick(view: View)     {
        // One-way: nothing in this screen hides the promo field again or restores the link.
        view.visibility = View.GONE
        binding.promoCodeLayout.visibility = View.VISIBLE
    }
    /**
     * Shows the current selection, or none if it is null, and passes the picked name to
     * onCurrencyChanged.
     */
    private fun onCountryCodeClick(view: View)           {
        showSelectableList(
            viewModel.currencyState.getCurrencyNames(),
            viewModel.currencyState.selectedCurrency.get()
        ) { value -> viewModel.onCurrencyChanged(value) }
    }
    private fun onPhoneCodeClick(view: View)             {
        showSelectableList(
            viewModel.companyState.getCompanyNames(),
            viewModel.companyState.selectedCompany.get()
        ) { value -> viewModel.onCompanyChanged(value) }
    }
    private fun onLoginClick(view: View)                 {
        KeyboardHelper.hideKeyboard(activity)
        maintenanceStatusHandler.handleMaintenanceLogin(view)
    }
    /**
     * Returning true for Done consumes the action. Any other action returns false, leaving default
     * handling in place.
     */
    private fun onEditorAction(view: TextView, id: Int, event: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_DONE) {
            binding.createAccountButton.performClick()

            return true
        }

        return false
    }
    private fun onMaintenanceLoginClick(view: View)      { maintenanceStatusHandler.handleMaintenanceLogin(view) }
    private fun onLoginOptionClick(view: View)           {
        // The label resolved here is tracked at the end. It is an empty string if the context is
        // gone or the view id matches no branch.
        val name = when(view.id) {
            ViewIds.loginButton  -> {
                val signUpType = context?.getString(StringIds.signUpTypeEmail) ?: ""
                viewModel.signUp()
                signUpType
            }

            ViewIds.googleButton,
            ViewIds.appleButton,
            ViewIds.facebookButton  -> {
                // Smart Lock requests are turned off on the shared controller before the social
                // flow starts.
                socialAuthHelper.socialAuthController.setSmartLockRequestEnabled(false)

                val signUpType: String
                // The else branch cannot be reached, because the outer branch only admits these
                // three ids.
                val socialNetworkType = when (view.id) {
                    ViewIds.googleButton -> {
                        signUpType = context?.getString(StringIds.signUpTypeGoogle) ?: ""
                        SocialNetworkTypeEnum.GOOGLE
                    }

                    ViewIds.appleButton -> {
                        signUpType = context?.getString(StringIds.signUpTypeApple) ?: ""
                        SocialNetworkTypeEnum.APPLE
                    }

                    ViewIds.facebookButton -> {
                        signUpType = context?.getString(StringIds.signUpTypeFacebook) ?: ""
                        SocialNetworkTypeEnum.FACEBOOK
                    }

                    else -> throw IllegalArgumentException("Unknown social network type")
                }

                SignInFragment.startSocialSignIn(
                    this,
                    application,
                    socialNetworkType,
                    socialAuthHelper.socialAuthController
                )

                signUpType
            }

            else -> ""
        }

        // Runs for every branch, including the empty label.
        viewModel.trackSignUpType(name)
    }

    private fun showSelectableList(
        items: List<String>,
        selection: String?,
        onSelected: (value: String) -> Unit
    ) {
        // Skips the call if a sheet with this tag is already attached, so a double tap does not
        // stack two sheets.
        if (childFragmentManager.findFragmentByTag(SELECTABLE_BOTTOM_SHEET_DIALOG_TAG) == null) {
            val dialog = SelectableBottomSheetDialogFragment.createInstance(
                items,
                selection.orEmpty()
            )

            // The sheet reports the chosen string through the callback from the caller, so one
            // sheet class serves both currencies and companies.
            dialog.onItemSelectedListener = { value ->
                onSelected(value)
            }

            dialog.show(childFragmentManager, SELECTABLE_BOTTOM_SHEET_DIALOG_TAG)
        }
    }

    companion object {
        /**
         * A single tag shared by both pickers, so only one picker sheet can be open at a time.
         */
        private const val SELECTABLE_BOTTOM_SHEET_DIALOG_TAG = "SELECTABLE_BOTTOM_SHEET_DIALOG_TAG"
    }
}

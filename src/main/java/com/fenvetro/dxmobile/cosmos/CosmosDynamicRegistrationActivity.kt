/*
 * Runs a multi-step registration questionnaire in a paged, swipe-disabled ViewPager2, with network
 * calls made through ClientRegistrationDataViewModel and step content, answers and company-change
 * state kept in RegistrationViewModel. The questionnaire is requested when the activity is
 * created; its response builds the pages. The Next button updates the registration view model, and
 * each answers JSON it emits is validated and sent. Each successful send either advances one page
 * or, on the last page, turns the server's score level into a completion path. On the first page,
 * when company-change features are on, a changed country is sent to the gateway first, and the
 * company-change details that come back drive confirmation dialogs before the stored answers are
 * sent again. Completion ends in a risk or low-score dialog, a second completion request, or a
 * result set for the caller before the activity finishes.
 */
package com.fenvetro.dxmobile.cosmos

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.badoualy.stepperindicator.StepperIndicator
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO
import com.fenvetro.dxmarket.client.localization.LocalizationKeys
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder
import com.fenvetro.dxmobile.cosmos.dynamicregistration.ClientRegistrationDataViewModel
import com.fenvetro.dxmobile.cosmos.rest.localizations.actions.GetLocalizationsAction
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageUtils
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionRequestTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.compliance.companychange.CompanyMismatchStatusEnum
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject
import com.google.android.material.snackbar.Snackbar
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.ProfileFieldNames
import org.koin.android.ext.android.inject
import app.registration.RegistrationViewModel
import app.registration.RegistrationPagerAdapter
import resources.R
import ua.gartevan.cosmos.CosmosMainActivity
import ua.gartevan.dynamicregistration.companychangemodel.CompanyChangeDetailsModel
import ua.gartevan.dynamicregistration.jsonmodels.RegistrationResponseModel

/**
 * Keeps only view references and the pager position itself; the answers, the parsed registration
 * model and the company-change details are read from the two view models each time they are
 * needed.
 */
class CosmosDynamicRegistrationActivity : AppCompatActivity() {

    /**
     * Injected lazily through Koin, so the first logEvent call in onCreate is what resolves it.
     */
    private val analyticsManager: AnalyticsTracker by inject()
    /**
     * Cast again on every access; the host application must be a CosmosApplication or each use
     * throws ClassCastException.
     */
    private val app: CosmosApplication
        get() = application as CosmosApplication

    private lateinit var dynamicRegistrationViewModel: RegistrationViewModel
    private lateinit var clientRegistrationDataViewModel: ClientRegistrationDataViewModel

    /**
     * Assigned only in initRegistrationsScreens after a successful questionnaire response, so it
     * must not be read before the first pages exist.
     */
    private lateinit var registrationPagerAdapter: RegistrationPagerAdapter
    /**
     * Replaced each time showConnectionLostMessage runs; only the most recent snackbar is held.
     */
    private var mSnackBar: Snackbar? = null

    /**
     * Not private, so code outside this class can read the pager; it is assigned in initView,
     * before any observer that uses it is attached.
     */
    lateinit var viewPager: ViewPager2
    private lateinit var stepperIndicator: StepperIndicator
    /**
     * Shown and hidden only through the loadingProgressBar LiveData of
     * ClientRegistrationDataViewModel.
     */
    private lateinit var progressBar: View

    /**
     * initView must run before initViewModels, because the observers attached there and
     * getRegistrationStepTitle read viewPager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsManager.logEvent("full_reg_started")
        initEmojiCompat()
        initView()
        initViewModels()
    }

    /**
     * The bundled config takes emoji fonts from the app package rather than downloading them, and
     * setReplaceAll(true) makes EmojiCompat render every emoji it knows, not only those missing
     * from the system font.
     */
    private fun initEmojiCompat() {
        val config = BundledEmojiCompatConfig(this)
        config.setReplaceAll(true)
        EmojiCompat.init(config)
    }

    /**
     * Both view models come from ViewModelProviders with this activity as owner, so they outlive
     * configuration changes and are shared with anything else that uses the same owner. The
     * questionnaire request is made only after localizations, the user's country and all observers
     * are in place.
     */
    private fun initViewModels() {
        dynamicRegistrationViewModel = ViewModelProviders.of(this).get(
            RegistrationViewModel::class.java
        )
        clientRegistrationDataViewModel = ViewModelProviders.of(this).get(
            ClientRegistrationDataViewModel::class.java
        )
        // Gives the registration view model the campaign localization map so it can resolve step
        // texts; the same map is posted again after a company mismatch reloads localizations.
        val localizations = app.localizationService.campaignRelatedResourcesMap
        dynamicRegistrationViewModel.postLocalizations(localizations)
        // Seeds the registration view model with the country already on the user's profile.
        dynamicRegistrationViewModel.setUserCountry(
            UserInfoLO.getInstance(app.registry).userInfo.userData.country
        )
        observeRegistrationDataViewModel(clientRegistrationDataViewModel)
        observeRegistrationModuleViewModel(dynamicRegistrationViewModel)

        analyticsManager.logEvent("full_reg_questionnaire_requested")
        clientRegistrationDataViewModel.getQuestionnaire()
    }

    /**
     * Swiping is turned off, so pages change only through the setCurrentItem calls in this class:
     * back, up and a successful answers submission.
     */
    private fun initView() {
        setContentView(R.layout.activity_dynamic_registration)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        progressBar = findViewById(R.id.llProgressBar)

        stepperIndicator = findViewById(R.id.stepper_indicator)

        viewPager = findViewById(R.id.pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.isUserInputEnabled = false

        // Relabels the Next button and the up arrow for the new page. Example with 4 steps: pages
        // 0 to 2 show "actions_next" and page 3 shows "actions_finish"; the up arrow appears from
        // page 1 on.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val current = viewPager.currentItem


                // The pager has no adapter until initRegistrationsScreens sets
                // registrationPagerAdapter, so page callbacks come only after that field is
                // assigned.
                val adapter = registrationPagerAdapter
                val nextButton = findViewById<Button>(R.id.btn_next)
                if (current < adapter.getItemCount() - 1) {
                    nextButton.text = app.localizationService.getTextForKey("actions_next")
                } else {
                    nextButton.text = app.localizationService.getTextForKey("actions_finish")
                }

                val actionBar = supportActionBar
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(viewPager.currentItem > 0)
                }

                // Logs the step index and its localized title, or "Undefined" when no title is
                // found for the step.
                analyticsManager.logEvent(
                    "full_reg_step",
                    "index" to position.toString(),
                    "name" to (getRegistrationStepTitle() ?: "Undefined")
                )

                // Fires each time page 0 is selected, including on returning to it with back or
                // up.
                if (position == 0) {
                    app.vendorFactory.analyticsManager.trackFullRegistrationStep1()
                }
            }
        })

        // Offline, only the snackbar is shown and the view model is left unchanged. Online, the
        // current index is stored and getNextEnabledData is set to whether this is the last page.
        // Example with 3 pages: page 2 compares with 3 - 1 = 2 and gives true, page 0 gives false;
        // with no adapter the right side is -1, so it is false.
        val nextButton = findViewById<View>(R.id.btn_next)
        nextButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (CosmosUtils.isNetworkAvailable(this@CosmosDynamicRegistrationActivity)) {
                dynamicRegistrationViewModel.setCurrentStepIndex(viewPager.currentItem)
                dynamicRegistrationViewModel.getNextEnabledData().value =
                    viewPager.currentItem == (viewPager.adapter?.itemCount?.minus(1) ?: -1)
            } else {
                showConnectionLostMessage()
            }
        })
    }

    /**
     * On the first step the default back handling runs. On later steps the pager moves back one
     * page without animation and the activity stays open.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button.
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step once the pager has been laid out.
            val pager: View = viewPager
            // When the pager is laid out with no layout pending, the page changes at once;
            // otherwise a one-shot listener, which removes itself before acting, changes it on the
            // next layout pass.
            if (ViewCompat.isLaidOut(pager) && !pager.isLayoutRequested) {
                viewPager.setCurrentItem(viewPager.currentItem - 1, false)
            } else {
                pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        viewPager.setCurrentItem(viewPager.currentItem - 1, false)
                    }
                })
            }
            supportActionBar?.title = getRegistrationStepTitle()
        }
    }

    /**
     * Mirrors the back-step path of onBackPressed without the first-page check; onPageSelected
     * shows the up arrow only from page 1 on. Returns true to mark the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        // Select the previous step once the pager has been laid out.
        val pager: View = viewPager
        if (ViewCompat.isLaidOut(pager) && !pager.isLayoutRequested) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, false)
        } else {
            pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    viewPager.setCurrentItem(viewPager.currentItem - 1, false)
                }
            })
        }
        supportActionBar?.title = getRegistrationStepTitle()
        return true
    }

    /**
     * Every observer is bound to this activity's lifecycle, so responses are delivered only while
     * it is at least started.
     */
    private fun observeRegistrationDataViewModel(clientRegistrationDataViewModel: ClientRegistrationDataViewModel) {
        clientRegistrationDataViewModel.loadingProgressBar.observe(this, androidx.lifecycle.Observer { show: Boolean ->
            progressBar.visibility = if (show) View.VISIBLE else View.GONE
        })

        // A successful response stores the questionnaire JSON and rebuilds the pages. An error
        // shows the generic popup without finishing, leaving the user on the current screen.
        clientRegistrationDataViewModel.questionnaireResponse.observe(
            this, androidx.lifecycle.Observer { response: FreeFormResponse? ->
                analyticsManager.logEvent(
                    "full_reg_questionnaire_received",
                    "success" to (response!!.errorTO == ErrorTO.EMPTY).toString()
                )

                if (response.errorTO === ErrorTO.EMPTY) {

                    dynamicRegistrationViewModel.setQuestionnaireJson(response.body)
                    initRegistrationsScreens()

                    // This observer also fires after a company mismatch asks for the questionnaire
                    // again. If non-empty company-change details are left from that round and the
                    // pager is on the first page, the title is refreshed and the company change is
                    // cleared in the view model.
                    val changeDetailsModel = dynamicRegistrationViewModel.getCompanyChangeDetails().value
                    if (!isEmptyCompanyChangeDetailsModel(changeDetailsModel) && viewPager.currentItem == 0) {
                        supportActionBar?.title = getRegistrationStepTitle()
                        dynamicRegistrationViewModel.clearCompanyChange()
                    }
                } else {
                    showErrorPopup(false)
                }
            })

        // A successful answers submission has three outcomes: a company mismatch reloads
        // everything, a non-final page advances one step, and the final page completes
        // registration from the parsed score.
        clientRegistrationDataViewModel.sendAnswersResponse.observe(
            this, androidx.lifecycle.Observer { response: FreeFormResponse? ->
                if (response!!.errorTO === ErrorTO.EMPTY) {
                    val json = dynamicRegistrationViewModel.getAnswersJson().value
                    // A blank or null stored answers JSON ends handling here, before any
                    // company-change or paging work.
                    if (json.isNullOrBlank()) return@Observer

                    val changeDetailsModel = dynamicRegistrationViewModel.getCompanyChangeDetails().value
                    // On a mismatch, localizations are fetched again and, once they are parsed,
                    // reposted; properties are reloaded, the answers are dropped and the
                    // questionnaire is requested again for the new company.
                    if (changeDetailsModel?.companyMismatch == true) {
                        requestSBLocalizations {
                            dynamicRegistrationViewModel.postLocalizations(
                                (application as CosmosApplication).localizationService.campaignRelatedResourcesMap
                            )
                            DataHolders.getPropertiesDataHolder(app).initProperties()
                            dynamicRegistrationViewModel.clearAnswersJson()
                            analyticsManager.logEvent("full_reg_questionnaire_requested")
                            clientRegistrationDataViewModel.getQuestionnaire()
                        }
                    } else {
                        dynamicRegistrationViewModel.clearAnswersJson()

                        // Compares with the last page index, -1 when there is no adapter, so with
                        // no adapter this branch is taken too.
                        if (viewPager.currentItem != (viewPager.adapter?.itemCount?.minus(1) ?: -1)) {
                            clientRegistrationDataViewModel.loadingProgressBar.value = false

                            // Move to the next step once the pager has been laid out.
                            val pager: View = viewPager
                            // Uses the same layout guard as onBackPressed, moving forward one page
                            // instead of back.
                            if (ViewCompat.isLaidOut(pager) && !pager.isLayoutRequested) {
                                viewPager.setCurrentItem(viewPager.currentItem + 1, false)
                            } else {
                                pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        view: View,
                                        left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                                    ) {
                                        view.removeOnLayoutChangeListener(this)
                                        viewPager.setCurrentItem(viewPager.currentItem + 1, false)
                                    }
                                })
                            }

                            supportActionBar?.title = getRegistrationStepTitle()
                        } else {
                            clientRegistrationDataViewModel.loadingProgressBar.value = false
                            DataHolders.getPropertiesDataHolder(app).initProperties()

                            val registrationResponse: RegistrationResponseModel? =
                                dynamicRegistrationViewModel.parseRegistrationResponse(response!!.body)

                            val marketsResponseTO = MarketsSignUpActionResponseTO()
                            // Maps the parsed scoreLevel string to the enum. "LOW" and "MEDIUM"
                            // map directly; any other string, or a null parse result, becomes
                            // HIGH.
                            when (registrationResponse?.scoreLevel) {
                                SCORE_LEVEL_LOW -> marketsResponseTO.scoreLevel = MarketsScoreLevelEnum.LOW
                                SCORE_LEVEL_MEDIUM -> marketsResponseTO.scoreLevel = MarketsScoreLevelEnum.MEDIUM
                                else -> marketsResponseTO.scoreLevel = MarketsScoreLevelEnum.HIGH
                            }

                            completeRegistration(marketsResponseTO)
                        }
                    }
                } else {
                    showErrorPopup(false)
                }
            })

        // Delivers the reply to clientRegistrationDataViewModel.completeRegistration(); an empty
        // error sends the server response through completeRegistration again.
        clientRegistrationDataViewModel.finishRegistrationResponse.observe(
            this, androidx.lifecycle.Observer { response: MarketsSignUpActionResponseTO? ->
                if (response!!.error.isEmpty()) {
                    completeRegistration(response)
                } else {
                    showErrorPopup(false)
                }
            })

        // Null values are skipped. The value is set back to null once handled, so an observer
        // attached later, for example after recreation, does not get the same details again.
        clientRegistrationDataViewModel.companyChangeDetailsResponse.observe(
            this, androidx.lifecycle.Observer { response: FreeFormResponse? ->
                if (response != null) {
                    if (response.errorTO.isEmpty()) {
                        dynamicRegistrationViewModel.setCompanyChangeResponseJson(response.body)
                        dynamicRegistrationViewModel.loadCompanyChange()
                        clientRegistrationDataViewModel.companyChangeDetailsResponse.value = null
                    } else {
                        showErrorPopup(false)
                    }
                }
            })

        // A user-info state-machine update is requested whatever the outcome. On success the
        // stored answers, if any, are sent again.
        clientRegistrationDataViewModel.companyChangeConfirmationResponse.observe(
            this, androidx.lifecycle.Observer { response: FreeFormResponse? ->
                UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
                if (response!!.errorTO.isEmpty()) {
                    val json = dynamicRegistrationViewModel.getAnswersJson().value
                    if (json != null) {
                        clientRegistrationDataViewModel.sendRegistrationAnswers(json)
                    }
                } else {
                    showErrorPopup(false)
                }
            })
    }

    /**
     * Decides how each emitted answers JSON is used and which company-change dialog, if any,
     * follows from new details.
     */
    private fun observeRegistrationModuleViewModel(dynamicRegistrationViewModel: RegistrationViewModel) {
        // In company-change mode on the first page, a country that differs from the last one sent
        // goes to the gateway instead of the answers, and the company-change details observer
        // takes over from there. If the country is unchanged, a non-empty JSON is sent only when
        // validatePage accepts the current page. Outside that mode only the validation path runs.
        dynamicRegistrationViewModel.getAnswersJson().observe(
            this,
            androidx.lifecycle.Observer { json: String ->
                if (isCompanyChangeModeEnabled() && viewPager.currentItem == 0) {

                    // In this mode the answers map must hold a "country" entry, or the non-null
                    // assertion throws.
                    val currentCountry = dynamicRegistrationViewModel.getAnswers()["country"]!!
                    if (currentCountry != dynamicRegistrationViewModel.getLastInput()) {
                        dynamicRegistrationViewModel.setLastInput(currentCountry)
                        clientRegistrationDataViewModel.sendCountryToGateway(currentCountry)
                    } else if (!com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(json)) {
                        if (dynamicRegistrationViewModel.validatePage(viewPager.currentItem, false)) clientRegistrationDataViewModel.sendRegistrationAnswers(
                            json
                        )
                    }
                } else if (!com.fenvetro.dxmarket.client.util.TextUtils.isEmpty(json)) {
                    if (dynamicRegistrationViewModel.validatePage(viewPager.currentItem, false)) clientRegistrationDataViewModel.sendRegistrationAnswers(
                        json
                    )
                }
            })

        // Reacts only while the pager is on the first page. Restricted details show the
        // single-button notice. A mismatch shows the single-button confirm when the company was
        // not preselected and the one-button flag is on, and the two-button approval otherwise.
        // With neither, non-empty details send the stored answers directly.
        dynamicRegistrationViewModel.getCompanyChangeDetails().observe(
            this,
            androidx.lifecycle.Observer { changeDetails: CompanyChangeDetailsModel ->
                if (viewPager.currentItem > 0) {
                    return@Observer
                }

                if (changeDetails.isRestricted) {
                    showCompanyConfirmPopup(changeDetails, false)
                } else if (changeDetails.companyMismatch) {
                    if (!isCustomerPreSelectCompany() &&
                        app.properties.isFeatureEnabled("registration.company_change.confirm_one_btn_enabled")
                    ) {
                        showCompanyConfirmPopup(changeDetails, true)
                    } else {
                        showNewCompanyApprovalPopup(changeDetails)
                    }
                } else {
                    if (!isEmptyCompanyChangeDetailsModel(changeDetails)) {
                        val json = dynamicRegistrationViewModel.getAnswersJson().value
                        if (json != null) {
                            clientRegistrationDataViewModel.sendRegistrationAnswers(json)
                        }
                    }
                }
            })
    }

    /**
     * True only when all four hold: the feature flag is on, the pager is on the first page, the
     * user's mismatch status is PENDING, and the company was chosen during registration.
     */
    private fun isCustomerPreSelectCompany(): Boolean {
        val userInfo = UserInfoLO.getInstance(app.registry).userInfo
        return (app.properties.isFeatureEnabled("registration.customer_selected_company.enabled")
                && viewPager.currentItem == 0
                && userInfo.companyChangeTO.companyMismatchStatusEnum === CompanyMismatchStatusEnum.PENDING
                && userInfo.companyChangeTO.isRegistrationCompanySelection)
    }

    /**
     * Both parts require the pager to be on the first page, so this is false on every later page.
     */
    private fun isCompanyChangeModeEnabled(): Boolean {
        return isCustomerPreSelectCompany() || isCompanyChangedEnabled()
    }

    private fun isCompanyChangedEnabled(): Boolean {
        return (app.properties.isFeatureEnabled("registration.company_change.confirm.enabled")
                && viewPager.currentItem == 0)
    }

    /**
     * A missing model, form or step list gives -1 and an empty list gives 0; both show the error
     * popup that finishes the activity and leave the pager without an adapter.
     */
    private fun initRegistrationsScreens() {
        val registrationModel = dynamicRegistrationViewModel.loadRegistrationModel().value
        val stepsSize = registrationModel?.registrationForm?.steps?.size ?: -1
        if (stepsSize < 1) {
            showErrorPopup(true)
            return
        }

        // The adapter is sized by the step count; the pages are created by
        // RegistrationPagerAdapter.
        registrationPagerAdapter = RegistrationPagerAdapter(this, stepsSize)
        viewPager.adapter = registrationPagerAdapter

        val actionBar = supportActionBar
        actionBar?.title = getRegistrationStepTitle() ?: "Undefined"

        // The stepper is bound to the pager first and then told the step count, so it shows one
        // marker per step.
        stepperIndicator.setViewPager(viewPager)
        stepperIndicator.setStepCount(stepsSize)

    }

    /**
     * Builds the key from the prefix and the current step's name, e.g. a step named "contact"
     * gives "registration.step.contact". If the model, form or step name is null, string
     * concatenation gives "registration.step.null".
     */
    private fun getRegistrationStepTitle(): String? {
        val registrationModel = dynamicRegistrationViewModel.loadRegistrationModel().value

        val stepId = registrationModel?.registrationForm?.steps?.get(viewPager.currentItem)?.name

        return app.localizationService.getTextForKey(REGISTRATION_STEP + stepId)
    }

    /**
     * Since && binds tighter than ||, the confirmation is sent when the company was preselected,
     * or the confirm flag is on and the pager is on the first page and the user confirmed, or the
     * one-button flag is on. Example: declining with only the confirm flag on sends nothing.
     */
    fun handleCompanyChangeResponse(isConfirmation: Boolean) {
        if (isCustomerPreSelectCompany() || isCompanyChangedEnabled() && isConfirmation
            || app.properties.isFeatureEnabled("registration.company_change.confirm_one_btn_enabled")
        ) {
            clientRegistrationDataViewModel.sendCompanyChangeConfirmation(isConfirmation)
        }
    }

    /**
     * Shown on main_content for Snackbar.LENGTH_LONG, using the localized connection-lost text.
     */
    private fun showConnectionLostMessage() {
        val msg = app.localizationService.getTextForKey("indigo_socket_connection_lost")

        val view = findViewById<View>(R.id.main_content)
        mSnackBar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        mSnackBar?.show()
    }

    /**
     * Derives four keys from the new company's key, e.g. "abc" gives "abc_brand_website_short",
     * "abc_regulation_company_name", "abc_regulator" and "abc_benefits", and fills the notify
     * template with their texts in that order.
     */
    private fun prepareCompanyChangeNotifyText(companyChangeDetailsModel: CompanyChangeDetailsModel): String {
        val newCompany = companyChangeDetailsModel.newPartnerCompanyNameKey

        val brandSiteShortTag = String.format("%s_brand_website_short", newCompany)
        val brandSiteShortName = app.localizationService.getTextForKey(brandSiteShortTag)

        val regulationCompanyNameTag = String.format("%s_regulation_company_name", newCompany)
        val regulationCompanyName = app.localizationService.getTextForKey(regulationCompanyNameTag)

        val regulatorTag = String.format("%s_regulator", newCompany)
        val regulator = app.localizationService.getTextForKey(regulatorTag)

        val benefitsTag = String.format("%s_benefits", newCompany)
        val benefits = app.localizationService.getTextForKey(benefitsTag)

        return app.localizationService.getFormattedTextForKey(
            "registration_popup_notify_company_changed_text",
            brandSiteShortName,
            regulationCompanyName,
            regulator,
            benefits
        )
    }

    /**
     * Preselected companies get the five-value template; every other case uses the per-company
     * confirm text.
     */
    private fun prepareCompanyChangeText(companyChangeDetailsModel: CompanyChangeDetailsModel): String {
        if (isCustomerPreSelectCompany()) {
            return prepareCompanyPreSelectChangeMessage(companyChangeDetailsModel)
        }

        return prepareCompanyChangeDefaultMessage(companyChangeDetailsModel)
    }

    /**
     * Texts come from the current, selected company key, not the new one. The warning text is
     * added when either key equals KEY_WAY ignoring case; otherwise that slot gets a bare "<br/>"
     * line break. The template takes the brand site, regulation company, regulator, warning and
     * benefits in that order.
     */
    private fun prepareCompanyPreSelectChangeMessage(companyChangeDetailsModel: CompanyChangeDetailsModel): String {
        val newCompany = companyChangeDetailsModel.newPartnerCompanyNameKey
        val selectedCompany = companyChangeDetailsModel.currentPartnerCompanyNameKey
        val showNonEuWarning = (KEY_WAY.equals(newCompany, ignoreCase = true)
                || KEY_WAY.equals(selectedCompany, ignoreCase = true))

        val euWarning = app.localizationService.getTextForKey("registration_popup_non_eu_warning_text")
        val nonEuWarning = "<br/>"
        val warning = if (showNonEuWarning) euWarning else nonEuWarning

        val brandSiteShortTag = String.format("%s_brand_website_short", selectedCompany)
        val brandSiteShortName = app.localizationService.getTextForKey(brandSiteShortTag)

        val regulationCompanyNameTag = String.format("%s_regulation_company_name", selectedCompany)
        val regulationCompanyName = app.localizationService.getTextForKey(regulationCompanyNameTag)

        val regulatorTag = String.format("%s_regulator", selectedCompany)
        val regulator = app.localizationService.getTextForKey(regulatorTag)

        val benefitsTag = String.format("%s_benefits", selectedCompany)
        val benefits = app.localizationService.getTextForKey(benefitsTag)

        return app.localizationService.getFormattedTextForKey(
            "registration_popup_customer_selected_company_text",
            brandSiteShortName,
            regulationCompanyName,
            regulator,
            warning,
            benefits
        )
    }

    /**
     * The text key is the new company's key joined by LocalizationKeys.joinWithUnderscore to the
     * confirm-change suffix.
     */
    private fun prepareCompanyChangeDefaultMessage(companyChangeDetailsModel: CompanyChangeDetailsModel): String {
        val textKey = companyChangeDetailsModel.newPartnerCompanyNameKey
        return app.localizationService.getTextForKey(
            LocalizationKeys.joinWithUnderscore(textKey, "registration_popup_confirm_company_change_text")
        )
    }

    /**
     * Offers a single Continue button with no negative action; it cannot be cancelled by back or
     * by touching outside. The message goes through Utils.fromHtml twice, the second time on the
     * string form of the first result. Continue passes isNewCompany to
     * handleCompanyChangeResponse.
     */
    private fun showCompanyConfirmPopup(companyChangeDetailsModel: CompanyChangeDetailsModel, isNewCompany: Boolean) {
        val dialog: AlertDialog = app.vendorFactory.newDefaultMessageDisplayer(this)
            .dialogBuilder
            .setMessage(Utils.fromHtml(Utils.fromHtml(prepareCompanyChangeNotifyText(companyChangeDetailsModel)).toString()))
            .setPositiveButtonMessage(app.localizationService.getTextForKey("continue"))
            .setPositiveButtonClickHandler { dialogInterface: DialogInterface?, i: Int ->
                handleCompanyChangeResponse(isNewCompany)
            }.setCancelable(false)
            .setNegativeButtonClickHandler(null)
            .setNegativeButtonMessage(null)
            .build()

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The button can be fetched only after show(), and its label keeps its own letter case.
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button?.setAllCaps(false)
    }

    /**
     * If the first key resolves to non-empty text, the regulation type is added after a space,
     * e.g. "Continue with" and "ABC" give "Continue with ABC", and a null type is written as
     * "null". Otherwise the second key's text is returned as is.
     */
    private fun getDialogBtnText(
        notTranslatedMsg: String,
        translatedMsg: String,
        regulationType: String?
    ): String? {
        val notTranslated = app.localizationService.getTextForKey(notTranslatedMsg)
        if (!TextUtils.isEmpty(notTranslated)) {
            return "$notTranslated $regulationType"
        }
        return app.localizationService.getTextForKey(translatedMsg)
    }

    /**
     * Compares the user's partner company name with KEY_WAY ignoring case; it selects the
     * localized medium-score risk text in showRiskPopup.
     */
    private fun isKeyWayCompany(): Boolean {
        val partnerCompanyName = UserInfoLO.getInstance(app.registry).userInfo.partnerCompanyName
        return partnerCompanyName.equals(KEY_WAY, ignoreCase = true)
    }

    /**
     * Sets the label to 10 scaled pixels, the unit the float textSize setter uses.
     */
    private fun increaseDialogBtn(btn: Button?) {
        btn?.textSize = 10f
    }

    /**
     * Null counts as empty; otherwise the model is empty only when all four name and regulation
     * fields are empty, so one filled field makes it non-empty.
     */
    private fun isEmptyCompanyChangeDetailsModel(changeDetails: CompanyChangeDetailsModel?): Boolean {
        if (changeDetails == null) {
            return true
        }

        return TextUtils.isEmpty(changeDetails.currentPartnerCompanyName) && TextUtils.isEmpty(changeDetails.newPartnerCompanyName) &&
                TextUtils.isEmpty(changeDetails.currentRegulationType) && TextUtils.isEmpty(changeDetails.newRegulationType)
    }

    /**
     * Proceed confirms and Cancel declines the change through handleCompanyChangeResponse. The
     * positive label carries the current regulation type and the negative label the new one.
     */
    private fun showNewCompanyApprovalPopup(
        changeDetails: CompanyChangeDetailsModel
    ) {
        val dialog: AlertDialog = app.vendorFactory.newDefaultMessageDisplayer(this)
            .dialogBuilder
            .setMessage(
                Utils.fromHtml(
                    prepareCompanyChangeText(
                        changeDetails
                    )
                )
            )
            .setPositiveButtonMessage(
                getDialogBtnText(
                    "_actions_proceed_continue", "proceed",
                    changeDetails.currentRegulationType
                )
            )
            .setPositiveButtonClickHandler { dialogInterface: DialogInterface?, i: Int ->
                handleCompanyChangeResponse(true)
            }
            .setNegativeButtonMessage(
                getDialogBtnText(
                    "_actions_cancel_continue", "cancel",
                    changeDetails.newRegulationType
                )
            )
            .setNegativeButtonClickHandler { dialogInterface: DialogInterface?, i: Int ->
                handleCompanyChangeResponse(false)
            }
            .setCancelable(false)
            .build()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Both buttons are shrunk after show(), when the dialog has created them.
        increaseDialogBtn(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        increaseDialogBtn(dialog.getButton(AlertDialog.BUTTON_NEGATIVE))
    }

    /**
     * The runnable runs from the parse-finished listener, so it starts only after the fetched
     * localizations have been parsed.
     */
    private fun requestSBLocalizations(runnable: Runnable?) {
        GetLocalizationsAction(app).withParseFinishListener {
            runnable?.run()
        }.execute()
    }

    /**
     * Uses the risk flag from the original sign-up request. LOW goes to the trade screen as a low
     * score if risks were accepted, else to the low-score popup. MEDIUM without acceptance asks
     * for completion at once when the new risk warning flag is on, else shows the risk popup. HIGH
     * without acceptance asks for completion. Every other case, including a null score, goes to
     * the trade screen as a normal result. The reply to each completion request comes back here
     * through finishRegistrationResponse.
     */
    private fun completeRegistration(response: MarketsSignUpActionResponseTO) {
        val isUserConfirmedRisks = (response.changeRequest as MarketsSignUpActionRequestTO).signUpTO.isRiskAccepted
        if (response.scoreLevel == MarketsScoreLevelEnum.LOW) {
            if (isUserConfirmedRisks) {
                redirectToTradeScreen(response, true)
            } else {
                showLowScorePopup()
            }
        } else if (response.scoreLevel == MarketsScoreLevelEnum.MEDIUM && !isUserConfirmedRisks) {
            if (app.properties.isFeatureEnabled("full-registration.risk-warning.new.enabled")) {
                clientRegistrationDataViewModel.completeRegistration()
            } else {
                showRiskPopup(response)
            }
        } else if (response.scoreLevel == MarketsScoreLevelEnum.HIGH && !isUserConfirmedRisks) {
            clientRegistrationDataViewModel.completeRegistration()
        } else {
            redirectToTradeScreen(response, false)
        }

        // only the answers whose keys are tracked by analytics are reported
        val trackedAnswers = dynamicRegistrationViewModel.getAnswers().filter {
            ProfileFieldNames.fieldNames.contains(it.key)
        }
        // Runs after every branch, so the completion event is logged even when a dialog is still
        // waiting for the user; each filtered answer becomes one key/value pair.
        analyticsManager.logEvent("full_reg_completed", *trackedAnswers.toList().toTypedArray())
    }

    /**
     * The progress bar stays visible until the leverage data arrives; the dialog is built only in
     * that callback.
     */
    private fun showRiskPopup(response: MarketsSignUpActionResponseTO) {
        UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
        clientRegistrationDataViewModel.loadingProgressBar.value = true

        val leverageAction = LeverageAction(
            this,
            null,
            object : SimpleLiveObjectListener() {
                override fun dataChanged(liveObject: LiveObject) {
                    clientRegistrationDataViewModel.loadingProgressBar.value = false

                    // register event hub events
                    val analyticsManager = app.vendorFactory.analyticsManager

                    val onConfirmClickListener =
                        DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->

                            analyticsManager.trackEventsHubEvent(
                                R.string.event_hub_registration,
                                R.string.event_hub_risk_warning,
                                R.string.event_hub_risk_accepted,
                                *arrayOfNulls<String>(1)
                            )
                            clientRegistrationDataViewModel.completeRegistration()
                        }
                    val onCancelClickListener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            analyticsManager.trackEventsHubEvent(
                                R.string.event_hub_registration,
                                R.string.event_hub_risk_warning,
                                R.string.event_hub_risk_declined,
                                *arrayOfNulls<String>(1)
                            )
                            dialogInterface.dismiss()
                        }
                    // The shown event is logged as soon as the data arrives, before the dialog is
                    // built.
                    analyticsManager.trackEventsHubEvent(
                        R.string.event_hub_registration,
                        R.string.event_hub_risk_warning,
                        R.string.event_hub_risk_shown,
                        *arrayOfNulls<String>(1)
                    )

                    // The current live object is cast to LeverageResponseTO; its highest leverage
                    // fills the default risk message.
                    val leverageList = (liveObject.getCurrent() as LeverageResponseTO).leverageList
                    val maxLeverageValue = LeverageUtils.getMaxLeverageValue(leverageList)

                    val message: String =
                        if (isKeyWayCompany()) app.localizationService.getTextForKey(
                            "sign_up_medium_score_risk"
                        ) else getString(
                            R.string.risk_warning_message,
                            maxLeverageValue
                        )

                    // With this flag on, the dialog has only Accept; otherwise Back just dismisses
                    // it and Accept asks for completion.
                    if (app.properties.isFeatureEnabled("full_registration.medium_score.hide_final_back.enabled")) {
                        app.vendorFactory.newDefaultMessageDisplayer(this@CosmosDynamicRegistrationActivity).dialogBuilder
                            .setTitle(getString(R.string.risk_warning_title))
                            .setMessage(com.fenvetro.dxmarket.client.util.Utils.fromHtml(message))
                            .setPositiveButtonMessage(getString(R.string.accept))
                            .setPositiveButtonClickHandler(onConfirmClickListener)
                            .setCancelable(false)
                            .build().show()
                    } else {
                        app.vendorFactory.newDefaultMessageDisplayer(
                            this@CosmosDynamicRegistrationActivity
                        ).showMessage(
                            getString(R.string.risk_warning_title),
                            com.fenvetro.dxmarket.client.util.Utils.fromHtml(message),
                            getString(R.string.back),
                            getString(R.string.accept),
                            onCancelClickListener,
                            onConfirmClickListener,
                            null,
                            false
                        )
                    }
                }
            },
            0L
        )

        // Nothing is shown until the action delivers data to dataChanged.
        leverageAction.execute()
    }

    /**
     * Back only dismisses and Proceed asks for completion. When the hide flag is on, only Proceed
     * is offered. If MessageDisplayer does not allow display, nothing is shown and no completion
     * is requested.
     */
    private fun showLowScorePopup() {
        val onConfirmClickListener = DialogInterface.OnClickListener { dialog: DialogInterface, i: Int ->
            dialog.dismiss()
        }
        val onCancelClickListener = DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
            clientRegistrationDataViewModel.completeRegistration()
        }

        if (MessageDisplayer.isDisplayAllowed(this)) {
            val dialogBuilder = app.vendorFactory.newDefaultMessageDisplayer(this).dialogBuilder
            dialogBuilder.setMessage(R.string.low_score_message)
            if (!app.properties.isFeatureEnabled("full_registration.low_score.hide_final_back.enabled")) {
                dialogBuilder.setPositiveButtonMessage(R.string.low_score_back)
                dialogBuilder.setPositiveButtonClickHandler(onConfirmClickListener)
            }
            dialogBuilder.setNegativeButtonMessage(R.string.low_score_proceed)
                .setNegativeButtonClickHandler(onCancelClickListener)
                .setHideTouchOutside(false)
                .setCancelable(false)
                .build().show()
        }
    }

    /**
     * With needToFinish, OK finishes the activity; without it, OK has no handler set. Nothing is
     * shown when MessageDisplayer does not allow display.
     */
    private fun showErrorPopup(needToFinish: Boolean) {
        val onClickListener = DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int -> finish() }
        if (MessageDisplayer.isDisplayAllowed(this)) {
            val dialogBuilder = app.vendorFactory.newDefaultMessageDisplayer(this).dialogBuilder
            dialogBuilder.setMessage(app.localizationService.getTextForKey("generic_error_message"))
            dialogBuilder.setPositiveButtonMessage(R.string.ok).setHideTouchOutside(false).setCancelable(false)
            if (needToFinish) {
                dialogBuilder.setPositiveButtonClickHandler(onClickListener)
            }
            dialogBuilder.build().show()
        }
    }

    /**
     * The intent is used only as result data and this activity finishes; the caller receives 8197
     * for a low score and 8200 otherwise. Only the non-low path stores the server's trading
     * account id and switch flag in SwitchAccountDataHolder.
     */
    private fun redirectToTradeScreen(
        marketsResponseTO: MarketsSignUpActionResponseTO?,
        isLowScore: Boolean
    ) {
        val intent = Intent(this, CosmosMainActivity::class.java)

        if (isLowScore) {
            setResult(8197, intent)
        } else {
            if (marketsResponseTO != null) {
                val switchAccountDataHolder = app.getSharedDataHolder(
                    SwitchAccountDataHolder::class.java
                )
                switchAccountDataHolder.setTradingAccountIdRequestedByServer(marketsResponseTO.tradingAccountId)
                switchAccountDataHolder.setSwitchTradingAccountRequestedByServer(marketsResponseTO.isSwitchTradingAccount)
            }

            setResult(8200, intent)
        }

        app.vendorFactory.analyticsManager.trackFullRegistrationSuccess()
        finish()
    }

    /**
     * The score strings are matched against the parsed scoreLevel, KEY_WAY is compared ignoring
     * case, and REGISTRATION_STEP prefixes step-title keys.
     */
    companion object {
        private const val SCORE_LEVEL_LOW = "LOW"
        private const val SCORE_LEVEL_MEDIUM = "MEDIUM"
        private const val KEY_WAY = "keyway"
        private const val REGISTRATION_STEP = "registration.step."
    }
}

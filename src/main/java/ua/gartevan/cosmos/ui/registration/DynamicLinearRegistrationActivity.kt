/*
 * Runs a registration questionnaire as a row of pages in a ViewPager2 that users cannot swipe, and
 * ends it with a result code for the caller. onCreate builds the view, the analytics helper, the
 * two activity-scoped view models and the dialogs in that order, then asks
 * ClientRegistrationDataViewModel for the questionnaire. The questionnaire response feeds
 * RegistrationViewModel and creates the pager adapter. After that, LiveData observers react to
 * answer JSON, server responses and company-change details by moving the pager, sending answers or
 * finishing. The pager's current item is the shared state that most decisions read.
 */
package ua.gartevan.cosmos.ui.registration

import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import registration.RegistrationStepsAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder
import com.fenvetro.dxmobile.cosmos.dynamicregistration.ClientRegistrationDataViewModel
import com.fenvetro.dxmobile.cosmos.rest.localizations.actions.GetLocalizationsAction
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.google.android.material.snackbar.Snackbar
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.KeyboardHelper
import app.databinding.ActivityDynamicLinearRegistrationBinding
import form.QuestionType
import org.koin.android.ext.android.inject
import registration.ui.RegistrationAnalytics
import registration.ui.RegistrationDialogs
import registration.ui.RegistrationListener
import app.resources.StringIds
import app.resources.ViewIds
import ua.gartevan.cosmos.CosmosMainActivity
import ua.gartevan.dynamicregistration.companychangemodel.CompanyChangeDetailsModel
import app.registration.RegistrationViewModel

/**
 * Dynamic registration module for mobile app
 */
class DynamicLinearRegistrationActivity : AppCompatActivity(), RegistrationListener {
  private lateinit var binding: ActivityDynamicLinearRegistrationBinding
  private lateinit var dynamicRegistrationViewModel: RegistrationViewModel
  private lateinit var clientRegistrationDataViewModel: ClientRegistrationDataViewModel
  /**
   * Assigned only in initRegistrationsScreens, and only when there are at least two filtered
   * steps; updatePagerAdapter and the page-change callback read it.
   */
  private lateinit var registrationPagerAdapter: RegistrationStepsAdapter
  private lateinit var registrationPopups: RegistrationDialogs
  private lateinit var eventHandler: RegistrationAnalytics

  /**
   * Resolved lazily through Koin on first access, which happens when the analytics helper is built
   * in onCreate.
   */
  private val analyticsTracker: AnalyticsTracker by inject()

  /**
   * Used as the parse-finish callback of GetLocalizationsAction, so a missing runnable is simply
   * skipped.
   */
  private fun runIfNotNull(runnable: Runnable?) {
    runnable?.run()
  }

  /**
   * Runs only after a successful questionnaire response, so these texts fill in once the
   * localizations for the campaign have been posted.
   */
  private fun applyLocalizedTexts() {
    binding.companyDescription.text = localization.getTextForKey("company_description")
    binding.titleText.text = localization.getTextForKey("registration_title_create_your_account")
    binding.continueButton.text = localization.getTextForKey("continue")
  }

  /**
   * Called on every page selection and after the questionnaire loads, because each visibility
   * depends on the current page.
   */
  private fun updateButtonVisibility() {
    binding.continueButton.visibility = continueButtonVisibility
    binding.backButton.visibility = backButtonVisibility
    binding.secondaryButton.visibility = secondaryButtonVisibility
  }

  /**
   * Back and secondary buttons disappear on the final page, which is reached only after the
   * answers have been sent.
   */
  private val backButtonVisibility: Int
    get() = if (isLastPage) View.GONE else View.VISIBLE

  private val secondaryButtonVisibility: Int
    get() = if (isLastPage) View.GONE else View.VISIBLE

  /**
   * Swiping is off, so the page changes only through navigate. Keeping up to 30 pages on each side
   * alive keeps the views of earlier steps, and their entered state, from being recreated.
   */
  private fun setupPager() {
    binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    binding.pager.isUserInputEnabled = false
    binding.pager.offscreenPageLimit = 30
    binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Progress is 1-based against the total item count: at position 2 of 5 items, (3 / 5) *
        // 100 = 60.
        binding.progressBar.progress = (((flowStep + 1).toDouble()) /
          registrationPagerAdapter.itemCount * 100).toInt()
        KeyboardHelper.hideKeyboard(this@DynamicLinearRegistrationActivity, binding.rootLayout)
        updateButtonVisibility()
        eventHandler.trackRegistrationStep(position)
        eventHandler.trackRegistrationStepName()
        // Only the first page reports the vendor "step 1" event; every page reports the step index
        // and name.
        if (position == 0) {
          app.vendorFactory.analyticsManager.trackFullRegistrationStep1()
        }
      }
    })
  }

  /**
   * Hides Continue only when the page has exactly one question, that question is of LIST type, and
   * it has no non-empty answer. For example, an unanswered single dropdown gives GONE, while a
   * page with two questions or no questions gives VISIBLE.
   */
  private val continueButtonVisibility: Int
    get() {
      val questions = dynamicRegistrationViewModel.getQuestionsForPage(flowStep)
      if (questions == null || questions.isEmpty()) return View.VISIBLE
      val isSingleQuestion = questions.size == 1
      val key = questions[0].uniqueKey

      // A missing key counts as empty. A key mapped to null gives false from `?.isEmpty() ==
      // true`, so it counts as answered.
      val isAnswerEmpty = if (dynamicRegistrationViewModel.getAnswers().containsKey(key)) {
        dynamicRegistrationViewModel.getAnswers()[key]?.isEmpty() == true
      } else true
      val isDropdown = questions[0].type == QuestionType.LIST.value
      return if (isSingleQuestion && isAnswerEmpty && isDropdown) View.GONE else View.VISIBLE
    }

  /**
   * With no adapter the comparison is against -1, which a pager index never equals, so this is
   * false before the adapter is set. With 5 items it is true only at index 4.
   */
  private val isLastPage: Boolean
    get() {
      val currentItem = binding.pager.currentItem
      return currentItem == (if (binding.pager.adapter == null) -1 else binding.pager.adapter!!.itemCount - 1)
    }

  /**
   * With 5 items this is true at index 3. With no adapter it compares against -1 and is always
   * false.
   */
  private val isSecondToLastPage: Boolean
    get() {
      val currentItem = binding.pager.currentItem
      return currentItem == (if (binding.pager.adapter == null) -1 else binding.pager.adapter!!.itemCount - 2)
    }

  /**
   * Uses the emoji font packaged with the app. setReplaceAll makes EmojiCompat render every emoji
   * with those glyphs, not only ones the system lacks.
   */
  private fun initEmojiCompat() {
    val config: EmojiCompat.Config = BundledEmojiCompatConfig(this)
    config.setReplaceAll(true)
    EmojiCompat.init(config) // Install EmojiCompat
  }

  /**
   * The steps helper must be initialised before counting. With fewer than two filtered steps a
   * generic error is shown and no adapter is set, so the pager stays empty.
   */
  private fun initRegistrationsScreens() {
    dynamicRegistrationViewModel.initStepsUtils()
    if (dynamicRegistrationViewModel.getLinearStepsUtils().getFilteredCount() < 2) {
      registrationPopups.showGenericError(true)
      return
    }
    registrationPagerAdapter = RegistrationStepsAdapter(
      this, dynamicRegistrationViewModel.getLinearStepsUtils()
    )
    binding.pager.adapter = registrationPagerAdapter
  }

  /**
   * The binding is created here first, because nearly every other method of the activity reads it.
   */
  private fun initView() {
    binding = ActivityDynamicLinearRegistrationBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupPager()
    setupClickListeners()
  }

  /**
   * Both view models are scoped to this activity through ViewModelProviders, so they outlive
   * configuration changes. Observers are attached before getQuestionnaire so its response is
   * handled. The current step id is seeded from the user's country.
   */
  private fun initViewModels() {
    dynamicRegistrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel::class.java)
    clientRegistrationDataViewModel =
      ViewModelProviders.of(this).get(ClientRegistrationDataViewModel::class.java)
    dynamicRegistrationViewModel.setOnCompleted { navigate(true) }
    val sbResources = (application as CosmosApplication).localizationService.campaignRelatedResourcesMap
    dynamicRegistrationViewModel.postLocalizations(sbResources)
    dynamicRegistrationViewModel.setCurrentStepId(
      UserInfoLO.getInstance(app.registry).userInfo.userData
        .country
    )
    observeRegistrationDataViewModel(clientRegistrationDataViewModel)
    observeRegistrationModuleViewModel(dynamicRegistrationViewModel)
    eventHandler.trackQuestionnaireRequested()
    clientRegistrationDataViewModel.getQuestionnaire()
  }

  /**
   * True when the model is null or when the regulation type, partner company name key and new
   * partner company name are all empty; onQuestionnaireResponseChanged uses it to decide whether
   * to skip the first page.
   */
  private fun isEmptyCompanyChangeDetailsModel(companyChangeModel: CompanyChangeDetailsModel?): Boolean =
    companyChangeModel == null ||
      TextUtils.isEmpty(companyChangeModel.currentRegulationType) &&
      TextUtils.isEmpty(companyChangeModel.currentRegulationType) &&
      TextUtils.isEmpty(companyChangeModel.currentPartnerCompanyNameKey) &&
      TextUtils.isEmpty(companyChangeModel.newPartnerCompanyName)

  /**
   * Moving forward first refreshes the adapter so that steps added or removed by the latest
   * answers are counted. If the pager is not laid out yet, or a layout is pending, a one-shot
   * layout listener makes the page change after the next layout pass. The target is always
   * relative to the position captured at call time.
   */
  private fun navigate(forward: Boolean) {
    val currentPosition: Int = binding.pager.currentItem
    val actionString: String
    if (forward) {
      updatePagerAdapter()
      // The tracked step number is 1-based, so leaving index 0 reports step 1.
      actionString = getString(StringIds.action_registration_step_next, currentPosition + 1)
      val view: View = binding.pager
      if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
        binding.pager.setCurrentItem(currentPosition + 1, true)
      } else {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            // Removing the listener first makes sure the deferred page change runs only once, even
            // if layouts repeat.
            v.removeOnLayoutChangeListener(this)
            binding.pager.setCurrentItem(currentPosition + 1, true)
          }
        })
      }
    } else {
      // Going back from the first page closes the activity instead of moving the pager.
      if (currentPosition == 0) {
        actionString = getString(StringIds.action_clk_close)
        finish()
      } else {
        actionString = getString(StringIds.action_registration_step_previous, currentPosition + 1)
        val view: View = binding.pager
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
          binding.pager.setCurrentItem(currentPosition - 1, true)
        } else {
          view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
              v: View,
              left: Int,
              top: Int,
              right: Int,
              bottom: Int,
              oldLeft: Int,
              oldTop: Int,
              oldRight: Int,
              oldBottom: Int
            ) {
              v.removeOnLayoutChangeListener(this)
              binding.pager.setCurrentItem(currentPosition - 1, true)
            }
          })
        }
      }
    }
    eventHandler.trackRegistrationAction(actionString)
  }

  private fun setupClickListeners() {
    // Continue does not move the pager itself. It records the current index and posts whether this
    // is the last page to the view model's next-enabled LiveData. Without a network connection it
    // only shows the connection-lost snackbar.
    binding.continueButton.setOnClickListener {
      if (CosmosUtils.isNetworkAvailable(this)) {
        dynamicRegistrationViewModel.setCurrentStepIndex(binding.pager.currentItem)
        dynamicRegistrationViewModel.getNextEnabledData().setValue(isLastPage)
      } else {
        showConnectionLostMessage()
      }
    }
    binding.backButton.setOnClickListener {
      navigate(false)
    }
    binding.closeButton.setOnClickListener {
      if (!isLastPage) {
        // Closing before the last page sends any stored answers instead of closing; with no stored
        // answers it just finishes.
        var jsonData = dynamicRegistrationViewModel.getAnswersJson().value
        // Maps null to "" so that the next check treats null and empty alike; after that check the
        // `!!` only runs on a non-empty string.
        jsonData = if (TextUtils.isEmpty(jsonData)) "" else jsonData
        if (TextUtils.isEmpty(jsonData)) finish() else clientRegistrationDataViewModel.sendRegistrationAnswers(
          jsonData!!
        )
      } else {
        // On the last page, closing returns to the caller with the back-pressed result code.
        redirectToTradeScreen(switchAccount = false, hasBackPressed = true)
      }
    }
  }

  private fun observeRegistrationDataViewModel(viewModel: ClientRegistrationDataViewModel) {
    // All observers are bound to this activity's lifecycle, so they deliver only while it is
    // started and stop when it is destroyed.
    viewModel.loadingProgressBar.observe(this) { inProgress -> onLoadingProgressChanged(inProgress) }
    viewModel.questionnaireResponse.observe(this) { questionnaireResponse ->
      onQuestionnaireResponseChanged(questionnaireResponse)
    }
    viewModel.sendAnswersResponse.observe(this) { questionnaireResponse ->
      onSendAnswersResponseChanged(viewModel, questionnaireResponse)
    }
    viewModel.finishRegistrationResponse.observe(this) {
      onFinishRegistrationChanged(it)
    }
    viewModel.companyChangeDetailsResponse.observe(this) { response ->
      onCompanyChangeDetailsResponseChanged(viewModel, response)
    }
    viewModel.companyChangeConfirmationResponse.observe(this) {
      onCompanyChangeConfirmationResponseChanged(
        viewModel, it
      )
    }
  }

  private fun observeRegistrationModuleViewModel(viewModel: RegistrationViewModel) {
    viewModel.getAnswersJson().observe(this) { jasonData ->
      onRegistrationSendListenerChanged(
        viewModel, jasonData
      )
    }
    viewModel.getCompanyChangeDetails().observe(this) { companyChangeModel ->
      onCompanyChangeDetailsChanged(viewModel, companyChangeModel)
    }
  }

  /**
   * The user state machine update is requested whatever the outcome. On success the current
   * answers JSON is sent again if one is stored.
   */
  private fun onCompanyChangeConfirmationResponseChanged(viewModel: ClientRegistrationDataViewModel, responseTO: FreeFormResponse) {
    UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
    if (responseTO.errorTO.isEmpty) {
      val jsonAnswers = dynamicRegistrationViewModel.getAnswersJson().value
      if (jsonAnswers != null) viewModel.sendRegistrationAnswers(jsonAnswers)
    } else registrationPopups.showGenericError(false)
  }

  private fun onLoadingProgressChanged(isLoadingInProgress: Boolean?) {
    binding.setEnabled(isLoadingInProgress)
  }

  /**
   * Runs the localization request and calls the runnable once its parse step finishes.
   */
  private fun requestSBLocalizations(runnable: Runnable) {
    GetLocalizationsAction(app)
      .withParseFinishListener { runIfNotNull(runnable) }.execute()
  }

  private fun onQuestionnaireResponseChanged(response: FreeFormResponse) {
    // Both checks compare by identity with the shared ErrorTO.EMPTY instance, not by equality.
    eventHandler.trackQuestionnaireReceived(response.errorTO === ErrorTO.EMPTY)
    if (response.errorTO === ErrorTO.EMPTY) {
      applyLocalizedTexts()
      // This first update runs before an adapter exists, so the pager-based checks see no adapter.
      // The call after initRegistrationsScreens recomputes the buttons against the real page
      // count.
      updateButtonVisibility()
      eventHandler.trackQuestionnaireOpened()
      val jsonData = response.body
      dynamicRegistrationViewModel.setQuestionnaireJson(jsonData)
      initRegistrationsScreens()
      updateButtonVisibility()
      // When company-change details are already present while on the first page, that page is
      // skipped once and the details are cleared, so later emissions do not skip again.
      if (!isEmptyCompanyChangeDetailsModel(
          dynamicRegistrationViewModel
            .getCompanyChangeDetails().value
        ) && binding.pager.currentItem == 0
      ) {
        navigate(true)
        dynamicRegistrationViewModel.clearCompanyChange()
      }
    } else {
      eventHandler.trackQuestionnaireSubmitted()
      registrationPopups.showGenericError(false)
    }
  }

  private fun showConnectionLostMessage() {
    val message = localization.getTextForKey("indigo_socket_connection_lost")
    Snackbar.make(findViewById(ViewIds.snackbar_container), message, Snackbar.LENGTH_LONG).show()
  }

  private fun onSendAnswersResponseChanged(viewModel: ClientRegistrationDataViewModel, response: FreeFormResponse) {
    // Handles a successful answer submission only when answers JSON is still stored; a blank value
    // returns early and leaves the loading flag as it is.
    if (response.errorTO === ErrorTO.EMPTY) {
      val jsen = dynamicRegistrationViewModel.getAnswersJson().value
      if (jsen.isNullOrBlank()) return
      val companyChange = dynamicRegistrationViewModel.getCompanyChangeDetails().value
      // On a company mismatch, localizations are fetched again and the questionnaire is reloaded,
      // and the answers stay stored until that reload clears them.
      if (companyChange?.companyMismatch == true) {
        requestSBLocalizations { reloadLocalizationsAndQuestionnaire(viewModel) }
        return
      } else dynamicRegistrationViewModel.clearAnswersJson()
      // From the second-to-last page, properties are reinitialised and registration is completed.
      // The outcome arrives through finishRegistrationResponse.
      if (isSecondToLastPage) {
        DataHolders.getPropertiesDataHolder(app).initProperties()
        viewModel.completeRegistration()
        eventHandler.trackQuestionnaireCompleted(dynamicRegistrationViewModel.getAnswers())
      } else {
        // On page 0 the loading flag is reset and the pager moves forward. On page 1 only the
        // loading flag is reset. On later pages the superclass back handling runs, bypassing this
        // class's onBackPressed override.
        if (binding.pager.currentItem == 0) {
          viewModel.loadingProgressBar.setValue(false)
          navigate(true)
        } else if (binding.pager.currentItem == 1) {
          viewModel.loadingProgressBar.setValue(false)
        } else {
          super.onBackPressed()
        }
      }
    } else {
      registrationPopups.showGenericError(false)
    }
  }

  /**
   * The reloaded questionnaire comes back through onQuestionnaireResponseChanged, which rebuilds
   * the pages from the new JSON.
   */
  private fun reloadLocalizationsAndQuestionnaire(viewModel: ClientRegistrationDataViewModel) {
    val sbResources =
      (application as CosmosApplication).localizationService.campaignRelatedResourcesMap
    dynamicRegistrationViewModel.postLocalizations(sbResources)
    DataHolders.getPropertiesDataHolder(app).initProperties()
    dynamicRegistrationViewModel.clearAnswersJson()
    eventHandler.trackQuestionnaireRequested()
    viewModel.getQuestionnaire()
  }

  private fun onFinishRegistrationChanged(response: MarketsSignUpActionResponseTO?) {
    // Expects a non-null response. An empty error list leads to the score-level handling.
    if (response!!.error.isEmpty()) {
      completeRegistration(response)
    } else {
      registrationPopups.showGenericError(false)
    }
  }

  /**
   * LOW shows the low-score popup. MEDIUM redirects when the new risk-warning feature is enabled
   * and otherwise asks for leverage and shows the risk dialog. HIGH moves to the next page. Any
   * other value, including null, redirects with the completion result.
   */
  private fun completeRegistration(response: MarketsSignUpActionResponseTO) {
    val scoreLevel = response.scoreLevel
    if (scoreLevel == MarketsScoreLevelEnum.LOW) {
      registrationPopups.showLowScorePopup()
    } else if (scoreLevel == MarketsScoreLevelEnum.MEDIUM) {
      if (app.properties.isFeatureEnabled("full-registration.risk-warning.new.enabled")) {
        redirectToTradeScreen(response, false)
      } else {
        registrationPopups.requestLeverageAndShowRisk(response)
      }
    } else if (scoreLevel == MarketsScoreLevelEnum.HIGH) {
      navigate(true)
    } else {
      redirectToTradeScreen(response, false)
    }
  }

  private fun onCompanyChangeDetailsResponseChanged(
    viewModel: ClientRegistrationDataViewModel,
    response: FreeFormResponse?
  ) {
    // Null values are ignored. This matters because a successful response resets the LiveData to
    // null, which calls this observer again.
    if (response != null) {
      if (response.errorTO.isEmpty) {
        val jsonData = response.body
        dynamicRegistrationViewModel.setCompanyChangeResponseJson(jsonData)
        dynamicRegistrationViewModel.loadCompanyChange()
        // Clearing the response keeps the same details from being processed again when the
        // observer is re-delivered the last value, for example after the activity restarts.
        viewModel.companyChangeDetailsResponse.setValue(null)
      } else {
        registrationPopups.showGenericError(false)
      }
    }
  }

  private fun onRegistrationSendListenerChanged(
    viewModel: RegistrationViewModel,
    jsonData: String
  ) {
    // In the company-change flow on the first page, the chosen country goes to the gateway instead
    // of advancing; "" is sent when no country answer exists.
    if (registrationPopups.isCompanyChangeFlow()) {
      if (binding.pager.currentItem == 0) {
        val country = viewModel.getAnswers()["country"] ?: ""
        clientRegistrationDataViewModel.sendCountryToGateway(country)
        return
      }
    }
    // Acts only on non-empty JSON for a page that passes validation. From the second-to-last page
    // the answers go to the server and the flow continues in onSendAnswersResponseChanged.
    // Otherwise the pager advances, or the last page redirects with the back-pressed result.
    if (!TextUtils.isEmpty(jsonData) && viewModel.validatePage(binding.pager.currentItem, false)) {
      if (isSecondToLastPage) {
        clientRegistrationDataViewModel.sendRegistrationAnswers(jsonData)
      } else {
        if (!isLastPage) {
          navigate(true)
        } else {
          redirectToTradeScreen(switchAccount = false, hasBackPressed = true)
        }
      }
    }
  }

  private fun onCompanyChangeDetailsChanged(
    viewModel: RegistrationViewModel,
    companyChangeModel: CompanyChangeDetailsModel
  ) {
    // Company-change details are acted on only while the first page is shown.
    if (binding.pager.currentItem > 0) {
      return
    }
    if (companyChangeModel.isRestricted) {
      registrationPopups.showCompanyChangeNotify(companyChangeModel, false)
    } else if (companyChangeModel.companyMismatch) {
      // Shows the confirmation dialog when the customer picked the company or the single-button
      // feature flag is off; otherwise shows the notification in its single-button form.
      if (registrationPopups.isCustomerSelectedCompany() ||
        !app.properties
          .isFeatureEnabled("registration.company_change.confirm_one_btn_enabled")) {
        registrationPopups.showCompanyChangeDialog(companyChangeModel)
      } else {
        registrationPopups.showCompanyChangeNotify(companyChangeModel, true)
      }
    } else if (!TextUtils.isEmpty(companyChangeModel.currentRegulationType) ||
      !TextUtils.isEmpty(companyChangeModel.currentRegulationType) ||
      !TextUtils.isEmpty(companyChangeModel.currentPartnerCompanyNameKey) ||
      !TextUtils.isEmpty(companyChangeModel.newPartnerCompanyName)) {
      // When there is no restriction or mismatch but some company detail is present, the current
      // answers are submitted.
      val jsonData = viewModel.getAnswersJson().value
      if (jsonData != null) clientRegistrationDataViewModel.sendRegistrationAnswers(jsonData)
    }
  }

  /**
   * Applying answers can change how many steps remain after filtering. If the count is unchanged
   * nothing else happens, including no emitFinish. Otherwise one insert or removal is reported at
   * the slot after the current page, for example current 2 and count 6 → 5 gives
   * notifyItemRemoved(3), and then a full refresh follows.
   */
  private fun updatePagerAdapter() {
    val oldCount = dynamicRegistrationViewModel.getLinearStepsUtils().getFilteredCount()
    dynamicRegistrationViewModel.applyAnswersToSteps()
    val newCount = dynamicRegistrationViewModel.getLinearStepsUtils().getFilteredCount()
    if (oldCount == newCount) return
    val position: Int = binding.pager.currentItem
    if (oldCount > newCount) registrationPagerAdapter
      .notifyItemRemoved(position + 1)
    else if (oldCount < newCount) registrationPagerAdapter
      .notifyItemInserted(position + 1)
    dynamicRegistrationViewModel.emitFinish()
    registrationPagerAdapter.notifyDataSetChanged()
  }

  /**
   * Reports the name of the filtered step at the current pager index, using the same filtered
   * indexing as the adapter.
   */
  override val stepName: String get() {
    val steps = dynamicRegistrationViewModel.getLinearStepsUtils()
    val position = binding.pager.currentItem
    return steps.getFilteredStep(position).name
  }

  override fun onFinish() {
    finish()
  }

  /**
   * Each access casts the application again; the application must be a CosmosApplication.
   */
  val app: CosmosApplication get() = application as CosmosApplication
  val localization: LocalizationService get() = app.localizationService

  /**
   * On the last page Back is ignored. Elsewhere it steps back, and on the first page this closes
   * the activity.
   */
  override fun onBackPressed() {
    if (!isLastPage) navigate(false)
  }

  /**
   * The order matters: the binding must exist before anything reads it, the analytics helper must
   * exist before initViewModels tracks the questionnaire request, and the dialogs need the data
   * view model. The loading flag is set at the end and stays on until an observer clears it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initEmojiCompat()
    initView()
    eventHandler = RegistrationAnalytics(app, analyticsTracker, this)
    initViewModels()
    registrationPopups = RegistrationDialogs(app, this, clientRegistrationDataViewModel, this)
    eventHandler.trackRegistrationStarted()
    clientRegistrationDataViewModel.loadingProgressBar.setValue(true)
  }

  /**
   * The intent is only attached as result data and never started. switchAccount gives 8197,
   * hasBackPressed gives 8196, and otherwise 8200 is used after storing the server's
   * switch-account request when a response is given. Every path tracks success and finishes.
   */
  override fun redirectToTradeScreen(
    response: MarketsSignUpActionResponseTO?,
    switchAccount: Boolean,
    hasBackPressed: Boolean
  ) {
    val intent = Intent(this, CosmosMainActivity::class.java)
    if (switchAccount) {
      setResult(8197, intent)
    } else if (hasBackPressed) {
      setResult(8196, intent)
    } else {
      if (response != null) {
        val dataHolder = app.getSharedDataHolder(SwitchAccountDataHolder::class.java)
        dataHolder.tradingAccountIdRequestedByServer = response.tradingAccountId
        dataHolder.setSwitchTradingAccountRequestedByServer(response.isSwitchTradingAccount)
      }
      setResult(8200, intent)
    }
    app.vendorFactory.analyticsManager.trackFullRegistrationSuccess()
    finish()
  }

  /**
   * Same value as the pager's current item; it drives both the progress bar and the visibility of
   * the Continue button.
   */
  override val flowStep: Int get() {
    return binding.pager.currentItem
  }

  companion object
}

/*
 * Drives a dismissible banner from a stream of user info. Each emission from the repository
 * becomes banner text, an optional icon and visibility values, published through LiveData for a
 * view to observe. updateBannerState combines two helpers. getBannerText maps the response's
 * banner action and bonus configuration to a string and may log analytics events. shouldHideBanner
 * decides from the account type, score level, stored action and cancelled flag. Shared state lives
 * in the holder returned by DataHolders: its currentAction drives click handling, and its
 * isCancelled flag is set by onBannerDismissed and cleared when the banner is shown again.
 */
package app.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.cosmos.events.ActivityEventListener
import app.repository.UserInfoRepository
import app.resources.DrawableRes
import app.resources.StringIds
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.ui.mytrading.banner.CosmosBannerDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerDemoScreenClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.BannerVerifyCreditCardClickedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.cosmos.util.DateTimeViewHelper
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.mobtr.api.LongDecimal
import com.fenvetro.mobtr.api.struct.MapTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The listener is nullable; when it is null, clicks still log analytics but raise no navigation
 * event.
 */
class BannerViewModel(
    private val app: CosmosApplication,
    private val repository: UserInfoRepository,
    newAnalyticsManager: AnalyticsTracker,
    private val listener: ActivityEventListener?
) : ViewModel() {

    /**
     * Backing store for the banner text; the view reads it through getTextLiveData via the
     * mutableText alias.
     */
    private val textLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * Holds View.VISIBLE or View.GONE for the whole banner.
     */
    private val visibilityLiveData by lazy { MutableLiveData<Int>() }

    private val drawableLiveData: MutableLiveData<Drawable?> by lazy { MutableLiveData() }

    /**
     * Always set to View.GONE whenever the banner is shown; nothing in this class sets it to any
     * other value.
     */
    private val secondaryVisibilityLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Supplied by setDateTimeViewHelper. It stays null until then, so the onStart and onStop calls
     * in updateBannerState do nothing if no helper has been set.
     */
    private var dateTimeViewHelper: DateTimeViewHelper? = null

    private val analyticsManager: AnalyticsTracker = newAnalyticsManager

    init {
        // Collection runs on the main dispatcher, so the LiveData value assignments in
        // updateBannerState happen on the main thread, as setValue requires. The collection is
        // cancelled with viewModelScope when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) { collectUserInfo() }
    }

    /**
     * Called once per user-info emission. It computes the text first, because an empty text is one
     * of the reasons to hide the banner.
     */
    private fun updateBannerState(userInfoResponse: UserInfoResponse) {
        val stateMachineActionTO = userInfoResponse.stateMachine.bannerAction
        val bannerText = getBannerText(app, userInfoResponse)
        // Read before currentAction may be overwritten below, so the margin-call and text
        // decisions in this call use the action stored before this emission.
        val curAction = DataHolders.getCosmosBannerDataHolder(app).currentAction.action
        // When hidden, only visibility changes; the stored action, text, icon and cancelled flag
        // keep their previous values.
        if (shouldHideBanner(userInfoResponse, bannerText)) {
            mutableVisibility.value = View.GONE
        } else {
            // Showing the banner re-arms it, so a later dismissal is needed to set the cancelled
            // flag again.
            DataHolders.getCosmosBannerDataHolder(app).isCancelled = false
            // A stored MARGIN_CALL or DEPOSIT_BONUS action is kept rather than replaced by the
            // response's action. That keeps clicks and deposit-bonus text tied to it.
            if (curAction != StateMachineActionEnum.MARGIN_CALL &&
                curAction != StateMachineActionEnum.DEPOSIT_BONUS
            ) {
                DataHolders.getCosmosBannerDataHolder(app).currentAction = stateMachineActionTO
            }
            // For a margin call the text is not set here; the helper is started instead and the
            // previous text value stays in textLiveData.
            if (curAction == StateMachineActionEnum.MARGIN_CALL) {
                dateTimeViewHelper?.onStart()
            } else {
                dateTimeViewHelper?.onStop()
                mutableText.value = bannerText
            }
            // The icon and secondary visibility come from the response's own action, not the
            // stored one.
            drawableLiveData.value = getBannerIcon(app, stateMachineActionTO)
            secondaryVisibilityLiveData.value = View.GONE
            visibilityLiveData.value = View.VISIBLE
        }
    }

    private suspend fun collectUserInfo() {
        repository.observeUserInfo().collect { userInfo -> updateBannerState(userInfo) }
    }

    private fun getBannerIcon(context: Context, to: StateMachineActionTO): Drawable? {
        // Only SWITCH_TO_REAL gets an icon; every other action clears the drawable with null.
        return if (to.action == StateMachineActionEnum.SWITCH_TO_REAL) {
            context.resources.getDrawable(DrawableRes.ic_switch_to_real)
        } else {
            null
        }
    }

    /**
     * Returns an empty string for any action not matched below, or matched without producing text;
     * shouldHideBanner then hides the banner. Several branches also log analytics events, so an
     * event is sent on each emission that reaches them, even if the banner ends up hidden.
     */
    private fun getBannerText(app: CosmosApplication, userInfo: UserInfoResponse): String {
        val stateMachineAction: StateMachineActionEnum = userInfo.stateMachine.bannerAction.action
        val bonusMap = userInfo.bonusMap
        // Without an account, no currency can be formatted, so the string resource empty_string is
        // returned before any bonus lookup.
        val account: AccountTO = app.getAccount() ?: return app.getString(StringIds.empty_string)

        val bonusConf: MapTO = userInfo.getBonusMap().getBonusConfiguration()
        val holder: CosmosBannerDataHolder = DataHolders.getCosmosBannerDataHolder(app)
        var type: BonusType
        when (stateMachineAction) {
            // The bonus amount is shown only when the SMS verification bonus is active in the
            // configuration; otherwise the no-bonus wording is used.
            StateMachineActionEnum.SMS_VERIFICATION -> {
                type = BonusType.SMS_VERIFICATION_BONUS
                return if (!BonusUtils.isBonusActive(bonusConf, type)) {
                    app.getString(StringIds.banner_sms_verification_no_bonus)
                } else {
                    app.getString(
                        StringIds.banner_sms_verification,
                        account.formatCurrency(BonusUtils.getBonusAmount(bonusConf, type))
                    )
                }
            }
            StateMachineActionEnum.DOCUMENTS_IN_REVIEW ->
                return app.getString(StringIds.banner_documents_in_review)

            StateMachineActionEnum.UPLOAD_DOCUMENTS -> {
                // Both bonuses must be active to show a combined amount. For example, converted
                // amounts of 25.0 and 50.0 sum to 75.0, which becomes "75.0", is parsed to a
                // LongDecimal and is formatted in the account currency.
                if (BonusUtils.isBonusActive(bonusConf, BonusType.VERIFIED_ID_BONUS) &&
                    BonusUtils.isBonusActive(bonusConf, BonusType.VERIFIED_RESIDENCE_BONUS)
                ) {
                    val value: Double =
                        CosmosUtils.cashConverter(
                            BonusUtils.getBonusAmount(bonusConf, BonusType.VERIFIED_ID_BONUS)
                        ) +
                            CosmosUtils.cashConverter(
                                BonusUtils.getBonusAmount(bonusConf, BonusType.VERIFIED_RESIDENCE_BONUS)
                            )
                    return app.getString(
                        StringIds.banner_upload_documents_eligible_new,
                        account.formatCurrency(LongDecimal.parse(value.toString()))
                    )
                } else {
                    trackBannerEvent(StringIds.event_upload_documents, StringIds.event_label_banner)
                    return app.getString(StringIds.banner_upload_documents_new)
                }
            }

            StateMachineActionEnum.DEPOSIT -> {
                // Eligibility wording is chosen by whether the first-deposit bonus list is
                // non-null and non-empty, and no amount is inserted.
                val bonus = BonusUtils.getFirstDepositBonusList(bonusMap)
                return if (!bonus.isNullOrEmpty()) {
                    app.getString(StringIds.banner_deposit_eligible_new)
                } else {
                    app.getString(StringIds.banner_deposit_new)
                }
            }

            // Both actions first defer to a deposit bonus already stored in the holder. If none is
            // stored, SWITCH_TO_REAL gets its own text and UNDEFINED ends at the final empty
            // return.
            StateMachineActionEnum.UNDEFINED, StateMachineActionEnum.SWITCH_TO_REAL -> {
                // A deposit bonus banner already being shown takes precedence
                if (holder.currentAction.action == StateMachineActionEnum.DEPOSIT_BONUS) {
                    // The stored deposit bonus supplies both the minimum amount and the bonus
                    // amount, in that order, each formatted in the account currency.
                    return app.getString(
                        StringIds.banner_deposit_bonus,
                        account.formatCurrency(holder.depositBonusBanner.minimumAmount),
                        account.formatCurrency(holder.depositBonusBanner.amount)
                    )
                }
                if (stateMachineAction == StateMachineActionEnum.SWITCH_TO_REAL) {
                    return app.getString(StringIds.banner_switch_to_real)
                }
            }

            StateMachineActionEnum.CREDIT_CARD_VERIFY -> {
                return app.getString(StringIds.banner_verify_credit_card)
            }
            StateMachineActionEnum.FIRST_DEPOSIT_NO_BONUS -> {
                return app.getString(StringIds.banner_deposit_new)
            }
            StateMachineActionEnum.FULL_REGISTRATION -> {
                // This event is logged whenever this branch runs, before any bonus check.
                trackBannerEvent(
                    StringIds.event_full_registration,
                    StringIds.event_label_banner
                )
                // When SMS verification is enabled and its bonus is active, that combined offer
                // wins. Otherwise control falls through to the full-registration bonus check.
                if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("sms.verification.enabled")
                ) {
                    type = BonusType.SMS_VERIFICATION_BONUS
                    if (BonusUtils.isBonusActive(bonusConf, type)) {
                        return app.getString(
                            StringIds.banner_start_with_full_registration_and_verify_phone_bonus,
                            account.formatCurrency(BonusUtils.getBonusAmount(bonusConf, type))
                        )
                    }
                }
                type = BonusType.FULL_REGISTRATION_BONUS

                if (!BonusUtils.isBonusActive(bonusConf, type)) {
                    trackBannerEvent(StringIds.event_full_registration_no_bonus, StringIds.event_label_banner)
                    return app.getString(StringIds.banner_start_with_full_registration)
                } else {
                    val amount: String = account.formatCurrency(
                        BonusUtils.getBonusAmount(bonusConf, type)
                    )

                    // The localization service fills the key with the formatted amount and an
                    // empty second argument.
                    return app.getLocalizationService().getFormattedTextForKey(
                        "banner_eligible_start_with_full_registration",
                        *arrayOf(amount, "")
                    )
                }
            }
            StateMachineActionEnum.DEMO_FULL_REGISTRATION -> {
                // Same decision as FULL_REGISTRATION, except the feature flag is read from
                // app.properties and no entry event is logged.
                if (app.properties.isFeatureEnabled("sms.verification.enabled")
                ) {
                    type = BonusType.SMS_VERIFICATION_BONUS
                    if (BonusUtils.isBonusActive(bonusConf, type)) {
                        return app.getString(
                            StringIds.banner_start_with_full_registration_and_verify_phone_bonus,
                            account.formatCurrency(BonusUtils.getBonusAmount(bonusConf, type))
                        )
                    }
                }
                type = BonusType.FULL_REGISTRATION_BONUS

                if (!BonusUtils.isBonusActive(bonusConf, type)) {
                    trackBannerEvent(StringIds.event_demo_full_registration_no_bonus, StringIds.event_label_banner)
                    return app.getString(StringIds.banner_start_with_full_registration)
                } else {
                    val amount: String = account.formatCurrency(
                        BonusUtils.getBonusAmount(bonusConf, type)
                    )

                    return app.getLocalizationService().getFormattedTextForKey(
                        "banner_eligible_start_with_full_registration",
                        *arrayOf(amount, "")
                    )
                }
            }
            StateMachineActionEnum.DEMO_SMS_VERIFICATION -> {
                type = BonusType.SMS_VERIFICATION_BONUS
                return if (!BonusUtils.isBonusActive(bonusConf, type)) {
                    app.getString(StringIds.banner_sms_verification_no_bonus)
                } else {
                    app.getString(
                        StringIds.banner_sms_verification,
                        account.formatCurrency(BonusUtils.getBonusAmount(bonusConf, type))
                    )
                }
            }
            // Same choice as DEPOSIT, but each outcome logs its own demo analytics event.
            StateMachineActionEnum.DEMO_DEPOSIT,
            StateMachineActionEnum.DEMO_DEPOSIT_BONUS -> {
                val bonus = BonusUtils.getFirstDepositBonusList(bonusMap)
                return if (!bonus.isNullOrEmpty()) {
                    trackBannerEvent(StringIds.event_demo_deposit_eligible, StringIds.event_label_banner)
                    app.getString(StringIds.banner_deposit_eligible_new)
                } else {
                    trackBannerEvent(StringIds.event_demo_deposit, StringIds.event_label_banner)
                    app.getString(StringIds.banner_deposit_new)
                }
            }
            // Same combined-amount calculation as UPLOAD_DOCUMENTS, with demo analytics events for
            // each outcome.
            StateMachineActionEnum.DEMO_VERIFY_ACCOUNT,
            StateMachineActionEnum.DEMO_VERIFY_ACCOUNT_BONUS -> {
                if (BonusUtils.isBonusActive(bonusConf, BonusType.VERIFIED_ID_BONUS) &&
                    BonusUtils.isBonusActive(bonusConf, BonusType.VERIFIED_RESIDENCE_BONUS)
                ) {
                    val value: Double =
                        CosmosUtils.cashConverter(
                            BonusUtils.getBonusAmount(bonusConf, BonusType.VERIFIED_ID_BONUS)
                        ) + CosmosUtils.cashConverter(
                            BonusUtils.getBonusAmount(bonusConf, BonusType.VERIFIED_RESIDENCE_BONUS)
                        )
                    trackBannerEvent(StringIds.event_demo_verify_account_eligible, StringIds.event_label_banner)
                    return app.getString(
                        StringIds.banner_upload_documents_eligible_new,
                        account.formatCurrency(LongDecimal.parse(value.toString()))
                    )
                } else {
                    trackBannerEvent(StringIds.event_demo_verify_account, StringIds.event_label_banner)
                    return app.getString(StringIds.banner_upload_documents_new)
                }
            }
            StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY -> {
                trackBannerEvent(StringIds.event_demo_credit_card_verify, StringIds.event_label_banner)
                return app.getString(StringIds.banner_verify_credit_card)
            }
            StateMachineActionEnum.QUIZ,
            StateMachineActionEnum.DEMO_QUIZ -> {
                // QUIZ and DEMO_QUIZ share the same bonus type and wording.
                type = BonusType.QUIZ_ASIC_BONUS
                return if (BonusUtils.isBonusActive(bonusConf, type)) {
                    app.getString(
                        StringIds.banner_quiz,
                        account.formatCurrency(BonusUtils.getBonusAmount(bonusConf, type))
                    )
                } else {
                    app.getString(StringIds.banner_quiz_no_bonus)
                }
            }
            StateMachineActionEnum.QUIZ_FAILED,
            StateMachineActionEnum.DEMO_QUIZ_FAILED ->
                return app.getString(StringIds.quiz_incomplete_title)

            StateMachineActionEnum.DOCUMENTS_EXPIRED,
            StateMachineActionEnum.DEMO_DOCUMENTS_EXPIRED ->
                return app.getString(StringIds.banner_verify_account_continue_trading)

            StateMachineActionEnum.ECDD_PENDING_PHONE_VERIFICATION ->
                return app.getString(StringIds.banner_wait_a_call)

            StateMachineActionEnum.DOCUMENTS_GOING_TO_EXPIRE,
            StateMachineActionEnum.DEMO_DOCUMENTS_GOING_TO_EXPIRE ->
                return app.getString(StringIds.banner_upload_documents_continue_trading)

            // When the multiple-quiz feature is off, this branch produces no text, so the empty
            // fallback hides the banner.
            StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ -> {
                if (DataHolders.getPropertiesDataHolder(app)
                        .isFeatureEnabled("multiple.quiz.enabled")
                ) {
                    return app.getLocalizationService().getTextForKey("multiple_quizzes_state_machine_action_banner_name_QUIZ")
                }
            }
            else -> {}
        }
        return ""
    }

    /**
     * Private aliases over the lazy LiveData fields; the public getters below expose them as
     * read-only LiveData.
     */
    private val mutableDrawable: MutableLiveData<Drawable?>
        private get() = drawableLiveData

    private val mutableText: MutableLiveData<String>
        private get() = textLiveData

    private val mutableVisibility: MutableLiveData<Int>
        private get() = visibilityLiveData

    private val mutableSecondaryVisibility: MutableLiveData<Int>
        private get() = secondaryVisibilityLiveData

    /**
     * Because && binds tighter than ||, the banner is hidden if any of five cases holds. The first
     * is a demo account with full registration done, a LOW score and no partner-quiz eligibility.
     * The second is an empty action while the stored action is neither MARGIN_CALL nor
     * DEPOSIT_BONUS. The third is the same action as stored after a dismissal. The fourth is a
     * stored margin call after a dismissal. The fifth is empty text.
     */
    private fun shouldHideBanner(userInfo: UserInfoResponse, bannerText: String?): Boolean {
        val isDemoAccount = (app.getLoginInfo().getCurrentCredentials().accountType ==
            AccountTypeEnum.DEMO_ACCOUNT)
        val stateMachineActionTO = userInfo.stateMachine.bannerAction
        val curAction = DataHolders.getCosmosBannerDataHolder(app).currentAction.action
        return isDemoAccount && userInfo.isFullRegistrationCompleted &&
            MarketsScoreLevelEnum.LOW == userInfo.getScoreLevel() && !isPartnerQuizEligible(
            userInfo
        ) ||
            StateMachineActionTO.EMPTY == stateMachineActionTO &&
            curAction != StateMachineActionEnum.MARGIN_CALL &&
            curAction != StateMachineActionEnum.DEPOSIT_BONUS ||
            stateMachineActionTO.action == curAction &&
            DataHolders.getCosmosBannerDataHolder(app).isCancelled ||
            curAction == StateMachineActionEnum.MARGIN_CALL &&
            DataHolders.getCosmosBannerDataHolder(app).isCancelled ||
            TextUtils.isEmpty(bannerText)
    }

    private fun isPartnerQuizEligible(userInfo: UserInfoResponse): Boolean {
        val userInfoResponse: UserInfoResponse = userInfo
        val partnerCompanyName: String = userInfoResponse.getPartnerCompanyName()
        // The trim drops leading and trailing characters up to and including space, and the
        // uppercasing uses Locale.ROOT, so the comparison ignores case and surrounding whitespace
        // regardless of device locale.
        val partnerName = partnerCompanyName.trim { it <= ' ' }.uppercase(Locale.ROOT)
        // All three conditions are needed: the fixed partner name, the multi-quiz banner action
        // and the feature flag.
        return partnerName == "EXAMPLE PARTNER" && userInfo.getStateMachine()
            .getBannerAction().getAction() ==
            StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ &&
            DataHolders.getPropertiesDataHolder(app)
                .isFeatureEnabled("multiple.quiz.enabled")
    }

    /**
     * Sends the event under the banner category, passing a single null element as the trailing
     * variable arguments.
     */
    private fun trackBannerEvent(actionId: Int, labelId: Int) {
        val firebaseEventBus: AnalyticsManager = app.getVendorFactory().getAnalyticsManager()
        firebaseEventBus.trackEventsHubEvent(
            StringIds.event_category_banner,
            actionId, labelId, *arrayOf<String?>(null)
        )
    }

    fun getDrawableLiveData(): LiveData<Drawable?> {
        return mutableDrawable
    }

    fun getTextLiveData(): LiveData<String> {
        return mutableText
    }

    fun getVisibilityLiveData(): LiveData<Int> {
        return mutableVisibility
    }

    fun getSecondaryVisibilityLiveData(): LiveData<Int> {
        return mutableSecondaryVisibility
    }

    /**
     * Clears the helper before dropping the reference, so nothing started for a margin call is
     * left running after the ViewModel goes away.
     */
    public override fun onCleared() {
        if (dateTimeViewHelper != null) {
            dateTimeViewHelper!!.clear()
        }
        dateTimeViewHelper = null
        super.onCleared()
    }

    /**
     * Routing uses the action stored in the holder, not the latest response. For example, a stored
     * MARGIN_CALL still opens the margin-call popup even if a newer response carries another
     * action.
     */
    fun onBannerClicked() {
        val holder: CosmosBannerDataHolder = DataHolders.getCosmosBannerDataHolder(app)
        val action: StateMachineActionEnum = holder.currentAction.action
        if (action == StateMachineActionEnum.FIRST_DEPOSIT_NO_BONUS) {
            listener?.onEvent(
                DepositRequestedEvent(
                    this, false
                )
            )
        } else if (action == StateMachineActionEnum.SWITCH_TO_REAL) {
            listener?.onEvent(SwitchAccountRequestedEvent(this))
        } else if (action == StateMachineActionEnum.CREDIT_CARD_VERIFY) {
            listener?.onEvent(BannerVerifyCreditCardClickedEvent(this))
        } else if (action == StateMachineActionEnum.MARGIN_CALL) {
            listener?.onEvent(
                ShowMCPopupEvent(
                    this
                )
            )
        } else if (action == StateMachineActionEnum.DEMO_FULL_REGISTRATION ||
            action == StateMachineActionEnum.DEMO_FULL_REGISTRATION_BONUS ||
            action == StateMachineActionEnum.DEMO_DEPOSIT ||
            action == StateMachineActionEnum.DEMO_DEPOSIT_BONUS ||
            action == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT ||
            action == StateMachineActionEnum.DEMO_VERIFY_ACCOUNT_BONUS ||
            action == StateMachineActionEnum.DEMO_CREDIT_CARD_VERIFY ||
            action == StateMachineActionEnum.DEMO_SMS_VERIFICATION ||
            action == StateMachineActionEnum.DEMO_QUIZ ||
            action == StateMachineActionEnum.DEMO_QUIZ_FAILED ||
            action == StateMachineActionEnum.DEMO_DOCUMENTS_EXPIRED ||
            action == StateMachineActionEnum.DEMO_DOCUMENTS_GOING_TO_EXPIRE ||
            action == StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ
        ) {
            listener?.onEvent(
                BannerDemoScreenClickedEvent(
                    this,
                    holder.currentAction
                )
            )
        } else {
            listener?.onEvent(BannerClickedEvent(this, holder.currentAction))
        }
        // Logged after the listener call for every click, using the current text, or an empty hint
        // if no text was ever set.
        val value: String = mutableText.getValue() ?: ""
        analyticsManager.logEvent("hint_banner_clicked", "hint" to value)
    }

    /**
     * Hides the banner immediately and records the dismissal in the shared holder. That dismissal
     * keeps the banner hidden on later emissions while the action is unchanged or a margin call is
     * stored.
     */
    fun onBannerDismissed() {
        mutableVisibility.value = View.GONE
        DataHolders.getCosmosBannerDataHolder(app).isCancelled = true
    }

    /**
     * Only the margin-call path starts the helper and the other shown states stop it. Replacing it
     * here does not stop or clear the old one.
     */
    fun setDateTimeViewHelper(dateTimeViewHelper: DateTimeViewHelper?) {
        this.dateTimeViewHelper = dateTimeViewHelper
    }
}

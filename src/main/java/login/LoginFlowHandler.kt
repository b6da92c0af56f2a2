/*
 * Decides what to prompt after a login, using the UserInfoResponse and a one-shot "logged_in"
 * extra on the host's intent. handleLogin consumes that extra. It then takes the
 * short-registration path or picks a single prompt from an ordered chain of checks, and posts it
 * to LoginHost as an event. After the chain it queues onPropertiesReady, which requests a
 * state-machine refresh and may force a switch to demo or show a risk warning.
 * checkExpiringDocuments runs an async document-status fetch and posts at most one event per data
 * change.
 */
package login

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.docs.DocumentStatusAction
import com.fenvetro.dxmobile.cosmos.dialogs.ComplianceDialogHandler
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent
import com.fenvetro.dxmobile.cosmos.ui.auth.password.ForceChangePasswordFragment
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.CheckVerifyAccountEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowNoDepositPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseFinishedEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.fenvetro.dxmobile.markets.api.compliance.ComplianceSuspendedGroundEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject
import android.content.DialogInterface
import app.binding.adapters.DataHolders
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class LoginFlowHandler(
    val app: CosmosApplication,
    val listener: LoginHost
) {
    /**
     * Reached only from handleLogin when the banner action is DOCUMENTS_GOING_TO_EXPIRE.
     */
    private fun checkExpiringDocuments() {
        DocumentStatusAction(
            app.applicationContext,
            null,
            object : SimpleLiveObjectListener() {
                override fun dataChanged(liveObject: LiveObject) {
                    // Set to the current time; the GMT zone does not change the instant that .time
                    // returns, so the comparison is plain epoch millis.
                    val expectedDisplayDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                    // Assumes the live object holds a DocumentStatusResponseTO; any other type
                    // makes this cast throw.
                    val documents = (liveObject.current as DocumentStatusResponseTO).documentsList
                    for (document in documents) {
                        // A null document counts as expiration 0, which fires the event at once.
                        val expirationDate = if (document == null) 0L else document.expirationDate
                        // For example, expiry at day 100 gives a threshold of day 86: at day 90
                        // the event fires, at day 80 it does not. An expiry of 0 is caught by the
                        // first check before the threshold is compared.
                        val twoWeeksFromNow = expirationDate - TimeUnit.DAYS.toMillis(14)
                        if (expirationDate == 0L || expectedDisplayDate.time.after(Date(twoWeeksFromNow))) {
                            // Inside the object expression, this is the anonymous listener, so it
                            // becomes the event source rather than LoginFlowHandler.
                            listener.onEvent(
                                CheckVerifyAccountEvent(
                                    this,
                                    CheckVerifyAccountEvent.CheckType.DOCUMENTS_GOING_TO_EXPIRE
                                )
                            )
                            // Stops at the first matching document, so a list with several
                            // expiring documents still produces only one event.
                            return
                        }
                    }
                }
            }
        ).execute()
    }

    /**
     * Returns false when the extra is absent or false. The short-registration branch also falls
     * through to false. It returns true only for the disabled-full-registration case and the main
     * prompt branch.
     */
    fun handleLogin(userInfo: UserInfoResponse): Boolean {
        val prefs = app.getDefaultSharedPreferences()

        if (listener.getIntent().getBooleanExtra("logged_in", false)) {
            // Removing the extra means a second call with the same intent goes straight to return
            // false.
            listener.getIntent().removeExtra("logged_in")

            // The flag is reset at the end of this branch, so this popup appears once for each
            // time the preference is set.
            if (prefs.getBoolean(".login_after_short_registration", false)) {
                listener.onEvent(
                    ShowPreRegistrationPopupEvent(
                        this,
                        ShowPreRegistrationPopupEvent.PopupType.SHORT_REGISTRATION_LOGIN
                    )
                )
                // Hands the manager a lambda that calls isShortRegistrationPending; nothing is
                // passed if dialogs or its manager is null.
                listener.dialogs?.let { dialogs ->
                    dialogs.dialogManager?.let { manager ->
                        manager.performActionAfterDialogClose {
                            listener.isShortRegistrationPending()
                        }
                    }
                }
                listener.onEvent(ShowcaseFinishedEvent(this))
                prefs.edit().putBoolean(".login_after_short_registration", false).apply()
            } else if (app.brandResourceProvider.isFullRegistrationDisabled) {
                return true
            } else {
                val visibleDialog = listener.dialogs?.registrationHandler?.currentDialog
                // Any stored registration dialog, even one no longer showing, skips the whole
                // prompt chain and the properties listener.
                if (visibleDialog != null) {
                    return true
                }

                val bannerAction = userInfo.stateMachine.bannerAction.action

                // Only the first true branch runs, so order is priority. For example, a forced
                // password change with incomplete registration opens only the password fragment.
                // If no branch matches, nothing is shown.
                when {
                    userInfo.isForcePasswordChange -> {
                        val openFragmentEvent = OpenFragmentEvent(this)
                        openFragmentEvent.setFragment(ForceChangePasswordFragment())
                        listener.onEvent(openFragmentEvent)
                    }
                    !userInfo.isFullRegistrationCompleted -> listener.onEvent(
                        ShowPreRegistrationPopupEvent(
                            this,
                            ShowPreRegistrationPopupEvent.PopupType.LOGIN
                        )
                    )
                    // Reads user info from UserInfoLO in the registry, not from the userInfo
                    // argument.
                    isLowScoreRealAccount -> listener.onEvent(SwitchAccountRequestedEvent(this))
                    !userInfo.isFirstDeposit && app.loginInfo.currentCredentials.accountType == AccountTypeEnum.REAL_ACCOUNT -> listener.onEvent(
                        ShowNoDepositPopupEvent(
                            this,
                            ShowNoDepositPopupEvent.PopupType.LOGIN
                        )
                    )
                    userInfo.quizStatus == QuizStatusEnum.INCOMPLETE -> listener.onEvent(
                        ShowQuizPopupEvent(
                            this,
                            ShowQuizPopupEvent.PopupType.PLATFORM_ACTIONS,
                            null
                        )
                    )
                    userInfo.quizStatus == QuizStatusEnum.FAILED -> listener.onEvent(
                        ShowQuizPopupEvent(
                            this,
                            ShowQuizPopupEvent.PopupType.LOGIN_RETAKE_QUIZ,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, i: Int) {
                                    // Here this is the OnClickListener, which is passed as the
                                    // source of the switch request.
                                    listener.onEvent(SwitchAccountRequestedEvent(this))
                                }
                            }
                        )
                    )
                    bannerAction == StateMachineActionEnum.UPLOAD_DOCUMENTS -> listener.onEvent(
                        CheckVerifyAccountEvent(this, CheckVerifyAccountEvent.CheckType.LOGIN)
                    )
                    bannerAction == StateMachineActionEnum.CREDIT_CARD_VERIFY -> listener.onEvent(
                        CheckVerifyAccountEvent(this, CheckVerifyAccountEvent.CheckType.CREDIT_CARD_VERIFY)
                    )
                    bannerAction == StateMachineActionEnum.DOCUMENTS_EXPIRED -> listener.onEvent(
                        CheckVerifyAccountEvent(this, CheckVerifyAccountEvent.CheckType.DOCUMENTS_EXPIRED)
                    )
                    bannerAction == StateMachineActionEnum.DOCUMENTS_GOING_TO_EXPIRE -> checkExpiringDocuments()
                    // Checked only after every banner action above fails to match; the suspension
                    // ground selects which of the two popup types is shown.
                    userInfo.complianceStage == 5 -> {
                        if (userInfo.complianceSuspendedGroundEnum == ComplianceSuspendedGroundEnum.EXPIRED_DOCUMENTATION ||
                            userInfo.complianceSuspendedGroundEnum == ComplianceSuspendedGroundEnum.INACTIVITY
                        ) {
                            listener.dialogs?.complianceHandler?.showComplianceSuspendedPopup(
                                ComplianceDialogHandler.PopupType.COMPLIANCE_SUSPENDED
                            )
                        } else {
                            listener.dialogs?.complianceHandler?.showComplianceSuspendedPopup(
                                ComplianceDialogHandler.PopupType.COMPLIANCE_SUSPENDED_NOT_EXPIRED_AND_NOT_INACTIVITY
                            )
                        }
                    }
                    bannerAction == StateMachineActionEnum.DEMO_MULTIQUIZ_ELIGIBLE_QUIZ -> listener.onEvent(
                        MultipleQuizzesPopupEvent(
                            this,
                            MultipleQuizzesPopupEvent.MultiQuizPopupType.COMPLETE_REGISTRATION
                        )
                    )
                }

                // Queued on every path through this branch, including when no prompt branch
                // matched.
                DataHolders.getPropertiesDataHolder(app).addPropertiesReadyListener { onPropertiesReady(userInfo) }
                return true
            }
        }

        return false
    }

    /**
     * Recomputed on each read, so it reflects the registry's current user info and credentials.
     */
    private val isLowScoreRealAccount: Boolean
        get() {
            val userInfo = UserInfoLO.getInstance(app.getRegistry()).userInfo

            return app.loginInfo.currentCredentials.accountType == AccountTypeEnum.REAL_ACCOUNT &&
                userInfo.isFullRegistrationCompleted &&
                userInfo.scoreLevel == MarketsScoreLevelEnum.LOW
        }

    private fun onPropertiesReady(userInfo: UserInfoResponse) {
        // The refresh is requested before either check, whatever their outcome.
        UserInfoLO.getInstance(app.getRegistry()).requestStateMachineUpdate()

        // A rejected medium-score caution wins; the risk warning is then not considered.
        if (AccountUtils.isMediumScoreCautionRejected(app)) {
            listener.onEvent(
                SwitchAccountRequestedEvent(
                    this,
                    SwitchAccountRequestedEvent.ForceSwitchAction.DEMO,
                    true
                )
            )
        } else if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("full_registration.risk_warning.enabled") &&
            userInfo.isFullRegistrationCompleted &&
            userInfo.isSignatureRequired
        ) {
            // Passing DialogHandlers.clickListener routes the popup's buttons to the
            // DialogManager; if dialogs is null, nothing is shown.
            listener.dialogs?.complianceHandler?.showRiskWarningPopup(
                listener.dialogs?.clickListener
            )
        }
    }
}

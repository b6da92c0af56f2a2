/*
 * Handles results returned to the main activity for request code 12288 by turning each result code
 * into cache clearing, navigation, an event for onEvent or a bonus dialog on the held
 * CosmosMainActivity. onActivityResult is the entry point and runs every branch with the activity
 * as receiver. Two private helpers read the shared SwitchAccountDataHolder and feature flags to
 * choose which sign-up destination restoreState opens. handleSwitchAccount falls back to
 * navigateToRegistrationStep when no switch is required. Request and result codes that match no
 * branch are only logged.
 */
package mainactivity

import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import com.fenvetro.dxmobile.cosmos.StateMachineIntermediateActivity
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum
import app.binding.adapters.DataHolders
import app.navigation2.Destination
import resources.R
import ua.gartevan.cosmos.CosmosMainActivity

/**
 * The activity is nullable, and each method reaches it through a safe call, so a handler built
 * with null does nothing.
 */
class ActivityResultHandler(private val activity: CosmosMainActivity?) {

    /**
     * Call this from the activity's own onActivityResult. requestCode selects the flow and
     * resultCode the action within it. data may be null, and branches that read it then use
     * defaults or skip their work.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The run@ label lets the bonus dialog's click handler call the activity's onEvent as
        // this@run from inside the builder's apply block.
        activity?.apply run@{
            when (requestCode) {
                // registration flow request code
                12288 -> {
                    when (resultCode) {
                        // Two result codes share this branch. When the stored performer holds an
                        // action, that action runs against the activity, the stored performer is
                        // reset to null and the cache is cleared. Without a pending action,
                        // nothing happens.
                        StateMachineIntermediateActivity.RESULT_INTERMEDIATES_DONE, 12289 -> {
                            if (app.stateMachineActionPerformer.performer != null) {
                                app.stateMachineActionPerformer.doAction(activity)
                                app.stateMachineActionPerformer = null
                                baseDataRepository.clearCache()
                            }
                        }
                        // Cached data is dropped and server data is reset to defaults before the
                        // default tab is shown.
                        12294 -> {
                            baseDataRepository.clearCache()
                            transportLifecycleHelper.transportManager.updateServerDataWithDefault()
                            navigateToDefaultTabOnLayout()
                        }
                        12291 -> {
                            navigateToHome()
                        }
                        // The score level extra defaults to 0 and is mapped through
                        // MarketsScoreLevelEnum.valueOf. With no data the level is null and
                        // multiple-quiz eligibility is false, because a null compared with == true
                        // gives false.
                        12292 -> {
                            baseDataRepository.clearCache()
                            val quizPopupEvent = MultipleQuizzesPopupEvent(
                                this,
                                MultipleQuizzesPopupEvent.MultiQuizPopupType.QUIZ_COMPLETED,
                                data?.getIntExtra(
                                    MultipleQuizzesPopupEvent.SCORE_LEVEL,
                                    0
                                )?.let {
                                    MarketsScoreLevelEnum.valueOf(
                                        it
                                    )
                                },
                                data?.getBooleanExtra(
                                    MultipleQuizzesPopupEvent.MULTIPLE_QUIZZES_ELIGIBLE, false
                                ) == true
                            )
                            onEvent(quizPopupEvent)
                        }
                        8194 -> {
                            showDepositForbiddenMessage(true)
                        }
                        // Clears the cache and the pending state-machine action, then opens the
                        // login destination.
                        8195 -> {
                            baseDataRepository.clearCache()
                            app.stateMachineActionPerformer = null
                            activity.navController.navigate(
                                R.id.cosmos_login
                            )
                        }
                        // The flag is true only when the user is past the first deposit and has a
                        // non-empty bonus map. For example, isFirstDeposit=false with bonuses
                        // gives true, while isFirstDeposit=true gives false whatever the bonuses
                        // are.
                        8196 -> {
                            val response = baseDataRepository.getUserInfo()
                            val depositRequestedEvent = DepositRequestedEvent(
                                this,
                                !response.isFirstDeposit && !BonusUtils.isBonusMapEmpty(response)
                            )
                            onEvent(depositRequestedEvent)
                        }
                        8197 -> {
                            onEvent(SwitchAccountRequestedEvent(this))
                        }
                        // The action string depends on bonus eligibility and is reused by every
                        // event this dialog tracks: the open event below, and the add-funds and
                        // close events from its buttons and cancel.
                        8198 -> {
                            val eventCategory =
                                if (activity.baseDataRepository.getUserInfo().isEligableForBonus) R.string.analytics_action_bonus_popup_eligible else R.string.analytics_action_bonus_popup_not_eligible
                            val analyticsManager: CosmosAnalyticsManager = app.vendorFactory.analyticsManager
                            analyticsManager.trackEventsHubEvent(
                                R.string.analytics_category_payments,
                                eventCategory,
                                R.string.analytics_label_registration,
                                null
                            )

                            // The dialog message embeds the deposit bonus banner amount, which is
                            // null when no banner is held.
                            app.vendorFactory.newDefaultMessageDisplayer(this)
                                .dialogBuilder.apply {
                                    setTitle(R.string.bonus_popup_title)
                                    setMessage(
                                        getString(
                                            R.string.bonus_popup_message,
                                            DataHolders.getCosmosBannerDataHolder(app).depositBonusBanner?.amount
                                        )
                                    )
                                    setPositiveButtonMessage(R.string.bonus_popup_bonus_activate)
                                    // Tracks the add-funds label first, then dispatches the switch
                                    // event through the activity, then dismisses.
                                    setPositiveButtonClickHandler { dialog, _ ->
                                        analyticsManager.trackEventsHubEvent(
                                            R.string.analytics_category_payments,
                                            eventCategory,
                                            R.string.analytics_label_add_funds,
                                            null
                                        )
                                        // The positive button forces a switch to the real account.
                                        this@run.onEvent(
                                            SwitchAccountRequestedEvent(
                                                this,
                                                SwitchAccountRequestedEvent.ForceSwitchAction.REAL
                                            )
                                        )
                                        dialog.dismiss()
                                    }
                                    setNegativeButtonMessage(R.string.cancel)
                                    // The neutral handler and the cancel listener below both track
                                    // the close label, so closing by this button and cancelling
                                    // the dialog are recorded the same way.
                                    setNeutralButtonClickHandler { dialog, _ ->
                                        analyticsManager.trackEventsHubEvent(
                                            R.string.analytics_category_payments,
                                            eventCategory,
                                            R.string.analytics_label_close,
                                            null
                                        )
                                        dialog.dismiss()
                                    }
                                    // The cancel listener is set on the built dialog, not on the
                                    // builder, and before show().
                                    build().apply {
                                        setOnCancelListener {
                                            analyticsManager.trackEventsHubEvent(
                                                R.string.analytics_category_payments,
                                                eventCategory,
                                                R.string.analytics_label_close,
                                                null
                                            )
                                        }
                                        show()
                                    }
                                }
                        }
                        8199 -> {
                            onEvent(OpenQuizEvent(this))
                        }
                        8200 -> {
                            navigateToRegistrationStep()
                        }
                        8201 -> {
                            handleSwitchAccount()
                        }
                        // Applies the same cache and server-data reset as the 12294 branch, but
                        // does not navigate afterwards.
                        12290 -> {
                            baseDataRepository.clearCache()
                            transportLifecycleHelper.transportManager.updateServerDataWithDefault()
                        }
                        // Navigates navController2 to the destination id carried in the extras and
                        // passes the credit-card flag as the verifyCreditCard argument. With no
                        // data, nothing happens.
                        12295 -> {
                            data?.run {
                                val root =
                                    getIntExtra("result_show_root_destination", -1)
                                val showCreditCard =
                                    getBooleanExtra("result_show_root_credit_card", false)
                                navController2.navigate(
                                    root,
                                    bundleOf("verifyCreditCard" to showCreditCard)
                                )
                            }
                        }
                        8208 -> {
                            logout()
                        }
                        else -> {
                            Log.i(TAG, "Undefined code result: $resultCode")
                        }
                    }
                }
                else -> {
                    Log.i(TAG, "Undefined code request: $requestCode")
                }
            }
        }
    }

    /**
     * When the server requires a switch, its requested trading account id is written to loginInfo
     * before the forced real-account switch event is dispatched, with true as its third argument.
     * Otherwise registration continues through navigateToRegistrationStep.
     */
    private fun handleSwitchAccount() {
        activity?.run {
            val switchDataHolder = app.getSharedDataHolder(SwitchAccountDataHolder::class.java)
            if (switchDataHolder.isSwitchAccountRequired) {
                app.loginInfo.tradingAccountId = switchDataHolder.tradingAccountIdRequestedByServer
                onEvent(
                    SwitchAccountRequestedEvent(
                        this,
                        SwitchAccountRequestedEvent.ForceSwitchAction.REAL,
                        true
                    )
                )
            } else {
                // continue registration
                navigateToRegistrationStep()
            }
        }
    }

    /**
     * Opens the next sign-up screen by passing a Destination name under default_fragment_key to
     * restoreState. When a switch is required, only risk caution or congratulations can follow.
     * Otherwise the first passing check wins, in this order: leverage flag, SMS verification flag,
     * medium score caution, final confirmation, and congratulations as the fallback. For example,
     * with both the leverage and SMS flags on, leverage is shown and SMS is not reached here.
     */
    private fun navigateToRegistrationStep() {
        activity?.run {
            val switchDataHolder = app.getSharedDataHolder(SwitchAccountDataHolder::class.java)
            if (switchDataHolder.isSwitchAccountRequired) {
                if (AccountUtils.isMediumScoreCautionEnabled(app)) {
                    restoreState(bundleOf("default_fragment_key" to Destination.SIGN_UP_RISK_CAUTION_ACCEPT.name))
                }else {
                    restoreState(bundleOf("default_fragment_key" to Destination.SIGN_UP_CONGRATULATIONS.name))
                }
            } else {
                val portfolioInfo: PropertiesDataHolder = DataHolders.getPropertiesDataHolder(app)
                when {
                    portfolioInfo.isFeatureEnabled("full_registration.leverage.enabled") -> {
                        restoreState(bundleOf("default_fragment_key" to Destination.SIGN_UP_LEVERAGE.name))
                    }
                    portfolioInfo.isFeatureEnabled("sms.verification.enabled") -> {
                        restoreState(bundleOf("default_fragment_key" to Destination.SIGN_UP_SMS_VERIFICATION.name))
                    }
                    AccountUtils.isMediumScoreCautionEnabled(app) -> {
                        restoreState(bundleOf("default_fragment_key" to Destination.SIGN_UP_RISK_CAUTION_ACCEPT.name))
                    }
                    // All three conditions must hold. Because && short-circuits, user info is read
                    // only when the risk-warning flag is on.
                    portfolioInfo.isFeatureEnabled("full_registration.risk_warning.enabled") &&
                            baseDataRepository.getUserInfo().isFullRegistrationCompleted &&
                            baseDataRepository.getUserInfo().isSignatureRequired -> {
                        restoreState(bundleOf("default_fragment_key" to Destination.FINAL_CONFIRMATION_FRAGMENT.name))
                    }
                    else -> {
                        restoreState(bundleOf("default_fragment_key" to Destination.SIGN_UP_CONGRATULATIONS.name))
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ActionsHandler"

    }
}

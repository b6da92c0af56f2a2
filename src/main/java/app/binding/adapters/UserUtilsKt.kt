/*
 * Decides from the user's state machine whether a trade may start, and runs sign-in as a cold flow
 * that records analytics and preference markers, calls the repository and emits one result. The
 * sign-in block runs on the IO dispatcher. Connection failures become exceptions so that retryWhen
 * can re-run the whole block. Exceptions that are not retried end as an emitted error result, not
 * a thrown one.
 */
package app.binding.adapters

import accountswitch.RestResult
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionPerformer
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import app.repository.SignUpRepository
import java.util.concurrent.CancellationException
import ua.gartevan.cosmos.R
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity

/**
 * Returns true only when the first intermediate trade action is not FULL_REGISTRATION. An empty
 * list gives null from firstOrNull, so it also tracks a trade start and returns true.
 */
fun handleTradeAction(app: CosmosApplication): Boolean {
    val userInfoLO = UserInfoLO.getInstance(app.registry)
    val userInfo = userInfoLO.userInfo
    val stateMachineInfoTO = userInfo.stateMachine
    val intermediateAction = stateMachineInfoTO.tradeAction
    val intermediateActions = intermediateAction.intermediateActions
    val firstAction = intermediateActions.firstOrNull()
    if ((firstAction as? StateMachineActionEnum) == StateMachineActionEnum.FULL_REGISTRATION) {
        val context = StateMachineActionContext()
        // For FULL_REGISTRATION a performer with a fresh context is stored on the application, and
        // control falls through to return false.
        app.setStateMachineActionPerformer(StateMachineActionPerformer(intermediateAction, context))
        app.getVendorFactory()?.getAnalyticsManager()?.trackStateMachineIntermediateDialog(intermediateAction)
    } else {
        app.getVendorFactory().getAnalyticsManager().trackStartTrade()
        return true
    }
    return false
}

/**
 * Each collection, and each retry, repeats every side effect below: the events-hub event, the
 * preference writes, the trace start and the repository call.
 */
fun signInFlow(
    app: CosmosApplication,
    credentials: CredentialsTO,
    unauthorizedUserRepository: SignUpRepository,
    tracePerformanceHelper: PerformanceTracker,
    analyticsManager: AnalyticsTracker,
    socialNetworkType: SocialNetworkTypeEnum?
): Flow<RestResult<AuthResultTO>> =
    flow<RestResult<AuthResultTO>> {
        /*login event. Has |keep logged in| state at event start*/
        val keepLoggedInState = app.loginInfo.isKeepLoggedIn
        app.vendorFactory.analyticsManager.trackEventsHubEvent(
            R.string.login_event_category, R.string.login_event_action, R.string.login_event_label, app.getString(R.string.login_rememberMeStatus, keepLoggedInState.toString())
        )
        val sharedPreferences = app.defaultSharedPreferences
        val edit = sharedPreferences.edit()

        tracePerformanceHelper.startTrace("login")
        if (credentials is SocialCredentialsTO) {
            edit.putString(".authMethod", UnauthorizedUserActivity.getAuthTypeLabel(app, (credentials as SocialCredentialsTO).socialNetworkType))
        } else edit.putString(
            ".authMethod",
            app.getString(R.string.login_auth_method_credentials)
        )
        edit.putLong(".authStartTime", System.currentTimeMillis())
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // both markers are visible before signIn runs.
        edit.apply()
        val authResult = unauthorizedUserRepository.signIn(credentials)

        if (authResult.status == RestResult.Status.ERROR) {
            tracePerformanceHelper.stopTrace("login",
                ("Success" to "false"),
                ("Social_Network" to (socialNetworkType?.name())))
            analyticsManager.logEvent("login",
                ("remember_me" to app.loginInfo.isKeepLoggedIn.toString()),
                ("success" to "false")
            )

            // Only these two localized connection messages are thrown as CancellationException,
            // which retryWhen retries. Any other error falls through and is emitted just like a
            // success.
            if(authResult.message == app.localizationService.getTextForKey("cosmos_connection_issue")){
                throw CancellationException(authResult.message)
            } else if(authResult.message == app.localizationService.getTextForKey("cosmos_action_no_connection_error")){
                throw CancellationException(authResult.message)
            }

        }

        if (authResult.status == RestResult.Status.SUCCESS) {
            tracePerformanceHelper.stopTrace("login",
                ("Success" to "true"),
                ("Social_Network" to (socialNetworkType?.name())))
            analyticsManager.logEvent("login",
                ("remember_me" to app.loginInfo.isKeepLoggedIn.toString()),
                ("success" to "true")
            )
        }

        emit(authResult)
    }.flowOn(Dispatchers.IO).retryWhen { cause, attempt ->
        if(cause is CancellationException){
            val maxRetries = 3
            if (attempt < maxRetries) {
                delay(1000)
                return@retryWhen true
            }
        }

        emit(RestResult.error(cause.message ?: "Unexpected error!"))
        return@retryWhen false
    }

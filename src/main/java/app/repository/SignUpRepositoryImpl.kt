/*
 * Implements SignUpRepository. Most methods forward to MarketsApi after asserting their nullable
 * arguments with !!, while awaitPropertiesReady turns the callback-based PropertiesDataHolder into
 * a suspending call. That method registers a ready listener, starts property initialisation, and
 * resumes the coroutine when onReady fires.
 */
package app.repository

import accountswitch.RestResult
import app.account.MarketsApi
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO
import app.binding.adapters.DataHolders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * app is used only to look up the PropertiesDataHolder in awaitPropertiesReady.
 */
class SignUpRepositoryImpl(
    private val transportApiService: MarketsApi,
    private val app: CosmosApplication,
) : SignUpRepository {
    /**
     * A null credentials argument throws NullPointerException here, before MarketsApi is called;
     * the email, signUp and server arguments below behave the same way.
     */
    override suspend fun signIn(credentials: CredentialsTO?): RestResult<AuthResultTO> =
        transportApiService.authenticate(credentials!!)

    override suspend fun getSignUpCurrencies(): RestResult<SignUpCurrencyResponseTO> =
        transportApiService.getSignUpCurrencies()

    override suspend fun sendConfirmationEmail(email: String?): RestResult<SendEmailToClientActionResponseTO> =
        transportApiService.sendEmailToClient(email!!)

    override suspend fun submitSignUp(
        signUp: MarketsSignUpTO?,
    ): RestResult<MarketsSignUpActionResponseTO> =
        transportApiService.submitSignUp(signUp!!)

    // Suspends until the properties holder reports it is ready; the listener is removed on cancellation.
    override suspend fun awaitPropertiesReady() {
        // The caller stays suspended until onReady calls continuation.resume; if the coroutine is
        // cancelled first, the call ends with CancellationException instead.
        suspendCancellableCoroutine<kotlin.Unit> { continuation ->
            val holder: PropertiesDataHolder =
                DataHolders.Companion.getPropertiesDataHolder(this.app)
            val listener: PropertiesDataHolder.PropertiesReadyListener =
                object : PropertiesDataHolder.PropertiesReadyListener {
                    override fun onReady() {
                        continuation.resume(kotlin.Unit)
                    }
                }

            // The listener is added before initProperties, so a ready signal raised during
            // initialisation is not missed.
            holder.addPropertiesReadyListener(listener)
            // Starts initialisation; onReady may fire during this call or after it returns.
            holder.initProperties()
            continuation.invokeOnCancellation {
                holder.removePropertiesReadyListener(listener)
            }
        }
    }

    /**
     * Session setup maps to MarketsApi.fetchAccountState, the same call
     * AccountSetupRepositoryImpl.ensureSession makes.
     */
    override suspend fun ensureSession() {
        transportApiService.fetchAccountState()
    }

    override fun observeHandshake(): Flow<HandshakeResponseTO?> = transportApiService.observeHandshake()

    /**
     * server must be non-null and is passed to MarketsApi.getServersList unchanged.
     */
    override suspend fun getServersList(server: String?): RestResult<ServersListDataModel> =
        transportApiService.getServersList(server!!)

    override suspend fun getCompanySignUpInfo(): RestResult<SignUpCompanyResponse> =
        transportApiService.getSignUpCompany()
}

/*
 * Declares sign-in and sign-up operations: authentication, currency and company sign-up data,
 * confirmation emails, sign-up submission and server lists. It also adds ways to wait for
 * properties, ensure a session and observe the handshake. Six of the nine methods wrap their
 * result in RestResult.
 */
package app.repository

import accountswitch.RestResult
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO
import kotlinx.coroutines.flow.Flow

interface SignUpRepository {
    /**
     * Credentials are nullable in the signature, but the implementation requires a non-null value,
     * as it does for the email, sign-up and server arguments.
     */
    suspend fun signIn(credentials: CredentialsTO?): RestResult<AuthResultTO>
    suspend fun getSignUpCurrencies(): RestResult<SignUpCurrencyResponseTO>
    suspend fun sendConfirmationEmail(email: String?): RestResult<SendEmailToClientActionResponseTO>
    suspend fun submitSignUp(
        signUp: MarketsSignUpTO?,
    ): RestResult<MarketsSignUpActionResponseTO>

    /**
     * Returns nothing and only suspends until the properties are reported ready.
     */
    suspend fun awaitPropertiesReady()
    suspend fun ensureSession()
    fun observeHandshake(): Flow<HandshakeResponseTO?>
    suspend fun getServersList(server: String?): RestResult<ServersListDataModel>
    suspend fun getCompanySignUpInfo(): RestResult<SignUpCompanyResponse>
}

/*
 * Declares the contract of a markets backend client used by the account code. It covers session
 * control (authenticate, selectAccount, disconnect, close, reset, clearSession), streams of
 * trading and account state exposed as Kotlin Flows, and one-shot suspend requests for feeds,
 * sign-up, deposits, alerts and documents. Some calls wrap their outcome in RestResult, so an
 * error comes back as a value, while others return the response type directly. Non-suspending
 * getters such as getAccount and getCurrentUserInfo return at once without waiting in a coroutine.
 */
package app.account

import accountswitch.RestResult
import app.media.UploadState
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.api.position.PositionsResponseTO
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import com.fenvetro.mobtr.api.ListTO
import kotlinx.coroutines.flow.Flow
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

interface MarketsApi {
    /**
     * Suspends until the login finishes and returns a RestResult, the same wrapper that
     * RestResultHandler resumes with on a connection error.
     */
    suspend fun authenticate(credentials: CredentialsTO): RestResult<AuthResultTO>
    fun selectAccount(accountId: String)
    fun disconnect()
    fun close()

    /**
     * The element type is nullable, so collectors must handle a null handshake.
     */
    fun observeHandshake(): Flow<HandshakeResponseTO?>
    /**
     * Positions can be observed either as the full response object or, below, as a bare list.
     */
    fun observePositionsResponse(): Flow<PositionsResponseTO>
    fun observePositions(): Flow<List<PositionTO>>
    fun observeOrders(): Flow<List<OrderTO>>
    fun observeOrderEditor(): Flow<OrderEditorResponse>
    fun observeAccount(): Flow<AccountTO>
    fun observeUserInfo(): Flow<UserInfoResponse>
    fun getLoAccount(): AccountLO
    /**
     * Unlike getLoAccount, this can return null, so callers must handle a missing account.
     */
    fun getAccount(): AccountTO?

    suspend fun getFeedItems(): RestResult<List<FeedItemModel>>
    /**
     * The id is nullable, so implementations receive null as a possible input.
     */
    suspend fun getFeedItem(feedItemId: String?): RestResult<FeedItemModel>
    suspend fun getCreditCardsById(creditCardId: Long): List<CreditCardTO>
    suspend fun getSignUpInfo(): SignUpInfoResponse
    /**
     * This is the non-suspending counterpart of getUserInfo, so it can be called outside a
     * coroutine.
     */
    fun getCurrentUserInfo(): UserInfoResponse
    suspend fun getUserInfo(): UserInfoResponse
    suspend fun getDepositAmounts(): DepositAmountsResponse
    suspend fun getSignUpCompany(): RestResult<SignUpCompanyResponse>
    suspend fun getServersList(clientId: String): RestResult<ServersListDataModel>
    suspend fun getInstrumentAlerts(): List<InstrumentAlertsTO>

    /**
     * All three parameters are nullable, so a single method serves every alert action chosen by
     * actionType.
     */
    suspend fun setPriceAlert(
        actionType: ActionTypeEnum?,
        alertId: String?,
        request: AlertTO?
    ): SetAlertResponse

    suspend fun checkAlert(alertId: String?, request: AlertTO?): Boolean

    suspend fun getDocumentStatus(): DocumentStatusResponseTO
    suspend fun getBonusesProgress(): BonusesProgressResponse
    suspend fun sendEmailToClient(clientId: String): RestResult<SendEmailToClientActionResponseTO>

    suspend fun getAccountClassification(): AccountClassificationResponse
    suspend fun getSignUpCurrencies(): RestResult<SignUpCurrencyResponseTO>
    suspend fun getTimeZone(): TimeZoneTO


    /**
     * Has the same signature as getFeedItems, so only the name tells the two apart.
     */
    suspend fun fetchFeedItems(): RestResult<List<FeedItemModel>>


    suspend fun submitSignUp(signUpInfo: MarketsSignUpTO): RestResult<MarketsSignUpActionResponseTO>
    /**
     * Both the parameters and each emitted result are nullable.
     */
    fun observeSymbolDetails(symbolDetails: SymbolDetailsParamsTO?): Flow<SymbolDetailsResultTO?>

    fun observeTradingInstruments(): Flow<List<TradingInstrumentItemTO>>
    suspend fun getCreditCards(): List<CreditCardTO>
    /**
     * The star projection hides the element type, so callers must cast the items they read.
     */
    fun observeLists(): Flow<ListTO<*>>
    fun reset()
    suspend fun getLists(): ListTO<*>

    fun refresh()

    /**
     * A null type is accepted, and ids narrows the stream to the given instruments.
     */
    fun observeInstrumentsByType(
        type: TradingInstrumentsTypeEnum?,
        ids: Array<String>
    ): Flow<List<TradingInstrumentItemTO>>

    fun observeInstrumentList(instrument: InstrumentTO): Flow<ListTO<*>>
    fun getInstrumentType(): TradingAccountInstrumentTypeEnum
    /**
     * Both the list and its entries may be null.
     */
    fun updateSymbols(symbols: List<String?>?)

    suspend fun getDepositUrl(accountId: String): DepositUrlResponseTO
    suspend fun fetchDepositUrl(): DepositUrlResponseTO

    /**
     * The upload is modelled as a stream of UploadState read from the chunk provider; fileName may
     * be null, but mimeType must be given.
     */
    fun observeDocumentChunks(
        requestId: String,
        inputStreamProvider: DocumentChunkProvider,
        documentType: DocumentTypeEnum,
        fileName: String?,
        mimeType: String,
        checkTotal: Boolean
    ): Flow<UploadState>

    suspend fun fetchAccountState()

    /**
     * The session id is nullable, so null is a possible input.
     */
    fun clearSession(stateSessionId: String?)


}

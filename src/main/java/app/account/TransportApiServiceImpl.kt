/*
 * Adapts an SDK built on live objects and action callbacks to coroutine-based calls. Observation
 * methods wrap a live object in a callbackFlow: they register a listener, replay the cached state
 * when the object is up to date, and detach in awaitClose when the collector stops. One-shot calls
 * start an action inside suspendCoroutine or suspendCancellableCoroutine and resume from the
 * action's listener; the cancellable ones also register a cancellation handler. REST replies
 * become RestResult values carrying localization keys. authenticate and the document upload first
 * wait up to 10 s for the network. Every live object is looked up in app.registry.
 */
package app.account

import android.text.TextUtils
import accountswitch.OrderDataManager
import accountswitch.RestResult
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.InstrumentsResponseTO
import com.fenvetro.dxmarket.api.QuotesResponseTO
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmarket.api.order.BasketInstrumentsResponseTO
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZonesResponse
import com.fenvetro.dxmarket.api.position.InstrumentsSearchTypeEnum
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.api.position.PositionsResponseTO
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsResponse
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmarket.api.withdrawal.card.UserCreditCardsResponseTO
import com.fenvetro.dxmarket.client.application.auth.AuthManager
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmarket.client.model.lo.HandshakeLO
import com.fenvetro.dxmarket.client.model.lo.InstrumentsLO
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO
import com.fenvetro.dxmarket.client.model.lo.OrderEditorLO
import com.fenvetro.dxmarket.client.model.lo.OrdersLO
import com.fenvetro.dxmarket.client.model.lo.PositionsLO
import com.fenvetro.dxmarket.client.model.lo.QuotesLO
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.ui.order.action.IssueOrderAction
import com.fenvetro.dxmarket.client.ui.quote.InstrumentsRequestAction
import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.actions.BasketInstrumentsAction
import com.fenvetro.dxmobile.cosmos.actions.CosmosClientSignatureAction
import com.fenvetro.dxmobile.cosmos.actions.DepositAmountsAction
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.fenvetro.dxmobile.cosmos.api.response.CategoriesTreeResponse
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpInfoAction
import com.fenvetro.dxmobile.cosmos.common.docs.DocumentStatusAction
import com.fenvetro.dxmobile.cosmos.model.CategoriesTreeAction
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO
import com.fenvetro.dxmobile.cosmos.platform.timezones.actions.GetTimeZonesAction
import com.fenvetro.dxmobile.cosmos.rest.DefaultRequestContext
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetCommentaryDetailsAction
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetCommentaryListAction
import com.fenvetro.dxmobile.cosmos.rest.commentary.actions.GetNewsListAction
import com.fenvetro.dxmobile.cosmos.rest.localizations.actions.GetLocalizationsAction
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusesRequestAction
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.AccountClassificationAction
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingUtils
import com.fenvetro.dxmobile.cosmos.util.ListUtil
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositBonusRequestTypeEnum
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse
import com.fenvetro.dxmobile.cosmos.common.creditcard.action.CreditCardVerificationAction
import com.fenvetro.dxmobile.markets.model.DisconnectDetectionListener
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import com.fenvetro.dxmobile.markets.model.actions.alerts.AlertChangeAction
import com.fenvetro.dxmobile.markets.model.actions.alerts.InstrumentAlertsAction
import com.fenvetro.dxmobile.markets.model.lo.UserCreditCardsLO
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.dxmobile.markets.model.push.actions.UpdatePushNotificationDataAction
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.model.LiveObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.media.UploadState
import java.io.IOException
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import ua.gartevan.cosmos.ui.feeds.FeedItemModel
import app.binding.adapters.DataHolders
import app.binding.adapters.trySendSafely

/**
 * Implementation of [MarketsApi] backed by the SDK's [CosmosApplication]
 * live objects and actions.
 *
 * Flow-based methods subscribe to SDK LiveObjects and emit on state changes.
 * Suspend methods create Actions, execute them, and await the callback.
 *
 * @param app                 SDK application entry point
 * @param transportService    SDK transport layer
 * @param localizationService SDK localization service
 * @param orderDataManager    Order data provider
 */
class TransportApiServiceImpl(
    internal val app: CosmosApplication,
    internal val transportService: TransportServiceManager,
    internal val localizationService: LocalizationService,
    private val orderDataManager: OrderDataManager
) : MarketsApi {

    // ---------------------------------------------------------------
    //  Flow-based observations
    // ---------------------------------------------------------------

    /**
     * Subscribes to the SDK's [PositionsLO] and forwards every state
     * change as a list of open positions.
     */
    override fun observePositions(): Flow<List<PositionTO>> = callbackFlow {
        // Built per collection. The unchecked cast assumes the live object is a PositionsLO.
        // trySend does not suspend and its result is ignored, so a value that cannot enter the
        // channel buffer is dropped rather than blocking the SDK's callback thread.
        val listener = object : SimpleLiveObjectListener() {
            override fun dataChanged(lo: LiveObject) {
                trySend((lo as PositionsLO).positions.positions as List<PositionTO>)
            }
        }
        // The callbackFlow block runs again for each collector, so each collection registers its
        // own listener on the instance from the registry.
        val positionsLO = PositionsLO.getInstance(app.registry)
        // The listener is registered before the up-to-date check. An update that arrives in
        // between still reaches the flow instead of being lost.
        positionsLO.addLiveObjectListener(listener)
        // Replays the cached state only when it is current. Otherwise the first emission waits for
        // the next change, so a collector never sees stale or unloaded data.
        if (positionsLO.isUpToDate) listener.dataChanged(positionsLO)
        // awaitClose suspends until the collector cancels or the channel closes, then runs the
        // block. callbackFlow throws IllegalStateException if the block returns without it, and
        // skipping the removal would leave the listener attached to the live object.
        awaitClose { positionsLO.removeLiveObjectListener(listener) }
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same subscribe, replay and detach sequence as observePositions. The emitted
     * value is produced by PositionsResponseListener, and PositionsListenerRemover is used as the
     * awaitClose block.
     */
    override fun observePositionsResponse(): Flow<PositionsResponseTO> = callbackFlow {
        val listener = PositionsResponseListener(this)
        val positionsLO = PositionsLO.getInstance(app.registry)
        positionsLO.addLiveObjectListener(listener)
        if (positionsLO.isUpToDate) listener.dataChanged(positionsLO)
        // awaitClose takes a function of type () -> Unit, so the remover object is invoked as that
        // block when the flow ends.
        awaitClose(PositionsListenerRemover(positionsLO, listener))
    }.flowOn(Dispatchers.IO)

    /**
     * Observes the SDK's [OrdersLO] and forwards every state change
     * as a list of working orders.
     */
    override fun observeOrders(): Flow<List<OrderTO>> = callbackFlow {
        // Same pattern as the positions listener. It casts to OrdersLO and forwards the unchecked
        // list of orders through a non-suspending trySend.
        val listener = object : SimpleLiveObjectListener() {
            override fun dataChanged(lo: LiveObject) {
                trySend((lo as OrdersLO).orders.orders as List<OrderTO>)
            }
        }
        // Each collector registers its own listener on the OrdersLO taken from the registry.
        val ordersLO = OrdersLO.getInstance(app.registry)
        ordersLO.addLiveObjectListener(listener)
        // Registration comes before the replay check so that a change arriving between the two
        // steps is not missed.
        if (ordersLO.isUpToDate) listener.dataChanged(ordersLO)
        awaitClose { ordersLO.removeLiveObjectListener(listener) }
    }.flowOn(Dispatchers.IO)

    /**
     * Observes the SDK's [InstrumentsLO] (instrument search results).
     * Emits the complete [ListTO] on every refresh.
     */
    override fun observeLists(): Flow<ListTO<*>> = callbackFlow {
        // The live object is fetched before the listener is built. The listener holds only the
        // producer scope, and that scope is what it emits into.
        val instrumentsLO = InstrumentsLO.getInstance(app.registry)
        val listener = InstrumentsListener(this)
        instrumentsLO.addLiveObjectListener(listener)
        // Replays the current instrument list to a new collector only when the live object reports
        // it is up to date.
        if (instrumentsLO.isUpToDate) listener.dataChanged(instrumentsLO)
        awaitClose(RemoveInstrumentsListener(instrumentsLO, listener))
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other observers, this one never replays cached state. The first emission follows
     * the instrument change made below.
     */
    override fun observeInstrumentList(instrumentTO: InstrumentTO): Flow<ListTO<*>> = callbackFlow {
        val lo = QuotesLO.getInstance(app.registry)
        val listener = QuotesListener(this)
        lo.addLiveObjectListener(listener)
        // Set after the listener is registered, so any update that follows this change reaches the
        // listener. The live object's instrument list becomes a one-element list holding
        // instrumentTO.
        lo.instruments = ListUtil.createListOf(instrumentTO)
        // Only the listener is removed on close; the instrument list set above is left in place.
        awaitClose { lo.removeLiveObjectListener(listener) }
    }.flowOn(Dispatchers.IO)

    /**
     * Same subscribe, replay and detach order as the other observers. RemoveAccountsListener runs
     * as the awaitClose block.
     */
    override fun observeAccount(): Flow<AccountTO> = callbackFlow {
        val accountLO = AccountLO.getInstance(app.registry)
        val listener = AccountsListener(this)
        accountLO.addLiveObjectListener(listener)
        if (accountLO.isUpToDate) listener.dataChanged(accountLO)
        awaitClose(RemoveAccountsListener(accountLO, listener))
    }.flowOn(Dispatchers.IO)

    /**
     * Has no flowOn, so the listener is registered in the collector's own context, not on
     * Dispatchers.IO.
     */
    override fun observeUserInfo(): Flow<UserInfoResponse> = callbackFlow {
        val lo = UserInfoLO.getInstance(app.registry)
        val listener = UserInfoResponseListener(this)
        lo.addLiveObjectListener(listener)
        // Replays the cached user info only when the live object is up to date. Otherwise the flow
        // waits for the next change.
        if (lo.isUpToDate) listener.dataChanged(lo)
        awaitClose { lo.removeLiveObjectListener(listener) }
    }

    /**
     * Also has no flowOn. Registration and any replay happen in the collector's context.
     */
    override fun observeOrderEditor(): Flow<OrderEditorResponse> = callbackFlow {
        val orderEditorLO = OrderEditorLO.getInstance(app.registry)
        val listener = OrderEditorResponseListener(this)
        orderEditorLO.addLiveObjectListener(listener)
        if (orderEditorLO.isUpToDate) listener.dataChanged(orderEditorLO)
        awaitClose(OrderEditorListenerRemover(orderEditorLO, listener))
    }

    /**
     * Delegates to performHandshake. The non-null flow is exposed through the nullable element
     * type of the interface.
     */
    override fun observeHandshake(): Flow<HandshakeResponseTO?> = performHandshake()

    /**
     * HandshakeListener receives both this service and the producer scope. It decides what is
     * emitted and can reach the service's members.
     */
    fun performHandshake(): Flow<HandshakeResponseTO> = callbackFlow {
        val handshakeLO = HandshakeLO.getInstance(app.registry)
        val listener = HandshakeListener(this@TransportApiServiceImpl, this)
        handshakeLO.addLiveObjectListener(listener)
        // The current state is never replayed, so first() on this flow waits for the next
        // handshake response. the document upload uses it this way to wait for a
        // connection.
        awaitClose(HandshakeListenerRemover(handshakeLO, listener))
    }.flowOn(Dispatchers.IO)

    /**
     * Uses the SDK's Action → LiveObject callback pattern.
     */
    override suspend fun getAccountClassification(): AccountClassificationResponse =
        suspendCoroutine { cont ->
            AccountClassificationAction(app, null, object : SimpleLiveObjectListener() {
                // suspendCoroutine allows only one resume; a second resume throws
                // IllegalStateException. The result is the live object's current value cast to the
                // classification response.
                override fun dataChanged(lo: LiveObject) {
                    // A current value of any other type makes the cast throw inside the SDK
                    // callback.
                    cont.resume(lo.current as AccountClassificationResponse)
                }
            }).execute()
        }

    /**
     * Uploads a document chunk by chunk and emits the upload states.
     */
    override fun observeDocumentChunks(
        fileName: String,
        provider: DocumentChunkProvider,
        type: DocumentTypeEnum,
        accountId: String?,
        id: String,
        isNested: Boolean
    ): Flow<UploadState> = callbackFlow {
        // inProgress is set while a chunk awaits its response; counter is the index of the next
        // chunk. performNextAction is filled in once the uploader, which needs the response
        // listener, exists.
        val inProgress = Ref.BooleanRef()
        // An IntRef starts at 0, so the first chunk sent has index 0.
        val counter = Ref.IntRef()
        // Starts out null. It must be assigned before it is invoked, and that assignment happens
        // below once the response listener exists.
        val performNextAction = Ref.ObjectRef<() -> Boolean>()
        // Receives a localized message. Both the request-context failure path and the disconnect
        // path report through this one handler.
        val onError = UploadErrorHandler(provider, this, this@TransportApiServiceImpl)
        // Binds each chunk request to the application's registry, UI sync and state. The trailing
        // lambda is the per-request result callback.
        val context = AtomicRequestContext(
            app.registry,
            app.uiSync,
            app.state
        ) { _, isSuccessful ->
            if (!isSuccessful) {
                // The request context reports only failures. A successful chunk is reported
                // through the response listener instead.
                onError(localizationService.getTextForKey("cosmos_action_no_connection_error"))
            }
        }
        // Called on connectivity changes. Only a change to disconnected is reported, as the
        // localized connection-issue message; reconnects are ignored.
        val disconnectListener = DisconnectDetectionListener { isConnected ->
            if (!isConnected) {
                onError(localizationService.getTextForKey("cosmos_connection_issue"))
            }
        }
        // Waits at most 10000 ms, which is 10 s, for the network before uploading.
        try {
            // Throws TimeoutCancellationException if the block has not finished after 10000 ms.
            // Only that exception is caught here; any other failure ends the flow.
            withTimeout(10000L, UploadDocumentCoroutine(this@TransportApiServiceImpl))
        } catch (e: TimeoutCancellationException) {
            // After a timeout, the error is reported and no chunk is ever sent.
            onError(localizationService.getTextForKey("cosmos_connection_issue"))
            // The bare awaitClose keeps the flow open, with no cleanup, until the collector stops
            // or the channel is closed. The early return is only legal after it.
            awaitClose()
            return@callbackFlow
        }
        // Shares the inProgress flag with the listener and the uploader, so completion can see
        // whether a chunk is still pending.
        val onCompletion = UploadCompletionAction(inProgress, provider, this)
        // Chunks go out strictly one at a time. The next one is sent only after the previous
        // chunk's response reports no error.
        val listener = UploadDocumentResponseListener(inProgress, counter, provider, this, performNextAction, onCompletion, onError)
        // accountId takes priority; the enum constant's name is the fallback. For example,
        // accountId "A1" gives docName "A1", and a null accountId gives type.name.
        val docName = accountId ?: type.name
        // Closes the loop between listener and uploader. The listener calls
        // performNextAction.element after each successful response, and the uploader returns true
        // when it dispatched a chunk.
        performNextAction.element = NextChunkUploader(
            inProgress, provider, context, listener, type, fileName, docName, id, counter, isNested, disconnectListener
        )
        // If the provider has no first chunk, the completion path runs at once. Otherwise Idle
        // follows the dispatch of the first chunk.
        if (performNextAction.element()) {
            // Emitted only after the first chunk has been dispatched, so Idle means the upload has
            // started.
            trySendSafely(UploadState.Idle)
        } else {
            // With no first chunk, for example an empty provider, the upload completes at once and
            // no request is sent.
            onCompletion()
        }
        // Called when the collector stops or the channel closes: a chunk still awaiting its
        // response is cancelled on the server.
        awaitClose(UploadCancelAction(inProgress, context, listener, docName, type, fileName, disconnectListener))
    }

    // ---------------------------------------------------------------
    //  REST-based suspend calls
    // ---------------------------------------------------------------

    override suspend fun getFeedItem(feedItemId: String?): RestResult<FeedItemModel> =
        suspendCoroutine { cont ->
            GetCommentaryDetailsAction(DefaultRequestContext(app), object : SimpleLiveObjectListener() {
                // Runs in the SDK's callback and resumes the suspended caller exactly once with
                // the mapped result.
                override fun dataChanged(lo: LiveObject?) {
                    // The live object's current value must be a FreeFormResponse; the cast fails
                    // otherwise.
                    val response = lo?.current as FreeFormResponse
                    // Maps the HTTP status to a RestResult. For example, 404 gives the error key
                    // "rest_error_request", 204 gives an empty result, and 502 matches no branch,
                    // so it falls to "rest_error_unexpected".
                    val result: RestResult<FeedItemModel> = when (response.responseCode) {
                        200 -> {
                            // The token supplies the Type handed to Gson for the parsed body.
                            val type: Type = FeedItemTypeToken().type
                            RestResult.success(Gson().fromJson<FeedItemModel>(response.body, type))
                        }
                        400, 401, 403, 404 -> RestResult.error("rest_error_request")
                        // 500, 501 and 503 all share the key "rest_error_server". 502 and 504 are
                        // not in this group.
                        500, 501 -> RestResult.error("rest_error_server")
                        503 -> RestResult.error("rest_error_server")
                        // A 204 is reported as empty, not as an error, so callers can tell "no
                        // content" apart from a failed request.
                        204 -> RestResult.empty("rest_error_no_content")
                        else -> RestResult.error("rest_error_unexpected")
                    }
                    // suspendCoroutine is not cancellable, so the caller stays suspended until the
                    // action reports.
                    cont.resume(result)
                }
            }).addCommentaryId(feedItemId).execute()
        }

    /**
     * Uses the same status mapping as getFeedItem, but for the commentary list. It parses the body
     * as a list of feed items.
     */
    override suspend fun fetchFeedItems(): RestResult<List<FeedItemModel>> =
        suspendCoroutine { cont ->
            GetCommentaryListAction(DefaultRequestContext(app), object : SimpleLiveObjectListener() {
                override fun dataChanged(lo: LiveObject?) {
                    val response = lo?.current as FreeFormResponse
                    val result: RestResult<List<FeedItemModel>> = when (response.responseCode) {
                        200 -> {
                            // A list token keeps the element type at runtime. Gson needs that to
                            // build FeedItemModel elements and not generic maps.
                            val type: Type = FeedItemListTypeToken().type
                            RestResult.success(Gson().fromJson<List<FeedItemModel>>(response.body, type))
                        }
                        400, 401, 403, 404 -> RestResult.error("rest_error_request")
                        // Same server-error grouping as the other feed calls: 500, 501 and 503
                        // share one key.
                        500, 501 -> RestResult.error("rest_error_server")
                        503 -> RestResult.error("rest_error_server")
                        204 -> RestResult.empty("rest_error_no_content")
                        else -> RestResult.error("rest_error_unexpected")
                    }
                    cont.resume(result)
                }
            }).execute()
        }

    /**
     * Same status mapping and list parsing as fetchFeedItems, but the data comes from
     * GetNewsListAction, not the commentary list action.
     */
    override suspend fun getFeedItems(): RestResult<List<FeedItemModel>> =
        suspendCoroutine { cont ->
            GetNewsListAction(DefaultRequestContext(app), object : SimpleLiveObjectListener() {
                override fun dataChanged(lo: LiveObject?) {
                    val response = lo?.current as FreeFormResponse
                    val result: RestResult<List<FeedItemModel>> = when (response.responseCode) {
                        200 -> {
                            // Parsed with the same list token used by fetchFeedItems.
                            val type: Type = FeedItemListTypeToken().type
                            RestResult.success(Gson().fromJson<List<FeedItemModel>>(response.body, type))
                        }
                        400, 401, 403, 404 -> RestResult.error("rest_error_request")
                        500, 501 -> RestResult.error("rest_error_server")
                        503 -> RestResult.error("rest_error_server")
                        204 -> RestResult.empty("rest_error_no_content")
                        else -> RestResult.error("rest_error_unexpected")
                    }
                    cont.resume(result)
                }
            }).execute()
        }

    /**
     * A new OkHttpClient is created on each call. enqueue runs the request asynchronously, and
     * both callbacks run on OkHttp's background threads.
     */
    override suspend fun getServersList(url: String): RestResult<ServersListDataModel> =
        suspendCancellableCoroutine { cont ->
            OkHttpClient().newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A failure with no message becomes an error with an empty string. If the
                    // coroutine was already cancelled, resume has no effect.
                    cont.resume(RestResult.error(e.message ?: ""))
                }

                override fun onResponse(call: Call, response: Response) {
                    // isSuccessful covers status codes 200 through 299. Any other code returns the
                    // HTTP reason phrase as the error, before the body is read.
                    if (!response.isSuccessful) {
                        cont.resume(RestResult.error(response.message() ?: ""))
                        return
                    }
                    // string() reads the whole body. Parse failures and read errors are both
                    // caught and become an error result carrying the exception message.
                    val serversList = try {
                        // Gson returns null for a null or empty body, which is handled by the
                        // check below and not by the catch.
                        Gson().fromJson(response.body()?.string(), ServersListDataModel::class.java)
                    } catch (e: Exception) {
                        cont.resume(RestResult.error(e.message ?: ""))
                        return
                    }
                    // A body that parsed to nothing gives an error with an empty message, not a
                    // success wrapping null.
                    if (serversList == null) {
                        cont.resume(RestResult.error(""))
                        return
                    }
                    cont.resume(RestResult.success(serversList))
                }
            })
        }

    // ---------------------------------------------------------------
    //  Action-based suspend calls
    // ---------------------------------------------------------------

    override suspend fun authenticate(credentials: CredentialsTO): RestResult<AuthResultTO> {
        // The credentials must be a CosmosCredentialsTO; any other CredentialsTO makes this cast
        // throw before any network work.
        val isDemoAccount = (credentials as CosmosCredentialsTO).accountType == AccountTypeEnum.DEMO_ACCOUNT
        // The last server counts as demo only when its address equals the literal "demo".
        val isDemoServer = app.serverDataHolder.lastServerAddress == "demo"
        // Filled in by the server-switch step and read afterwards to decide whether a reconnect is
        // awaited.
        val isReconnectRequired = Ref.BooleanRef()
        // The server check runs on the main dispatcher and finishes before the timeout step below
        // reads isReconnectRequired.
        withContext(Dispatchers.Main) {
            // A reconnect is needed when the account type and the last server disagree, for
            // example a demo account while the last server address is not "demo": the transport
            // then changes to that server.
            ServerSwitchCoroutine(isDemoAccount, isDemoServer, isReconnectRequired)
        }
        try {
            // The network (after a server change, the new connection) is awaited for at most
            // 10 s. On timeout the localized connection error is returned and login is never
            // attempted.
            withTimeout(10000L) {
                // Receives the flag as it stands after the main-thread step.
                ReconnectCoroutine(isReconnectRequired.element)
            }
        } catch (e: TimeoutCancellationException) {
            // Returning here means no auth listener is registered and no login action is created.
            return RestResult.error(localizationService.getTextForKey("cosmos_connection_issue"))
        }
        // The auth listener is added before execute, so a result reported during execution is not
        // missed.
        return suspendCancellableCoroutine { cont ->
            val authListener = LoginAuthListener(this, cont)
            // The handler holds the continuation and builds the request context for the login
            // action.
            val helper = RestResultHandler(app, cont)
            val context = helper.createRequestContext()
            // May be null. It is passed to the action as is, while the listener registration below
            // is skipped when it is null.
            val authManager = transportService.authManager
            val pushNotificationData = app.pushNotificationData
            val action = ConnectionIssueLoginAction(helper, this, context, credentials, authManager, pushNotificationData)
            // The safe call registers the auth listener only when an auth manager exists.
            transportService.authManager?.addAuthListener(authListener)
            // Runs before the cancellation handler is attached. If the coroutine was already
            // cancelled, invokeOnCancellation runs the handler at once.
            action.execute()
            // The handler receives the action, this service and the auth listener, so it has what
            // it needs to undo the login attempt.
            cont.invokeOnCancellation(AuthCancellationHandler(action, this, authListener))
        }
    }

    /**
     * Same pattern as the other helper-based calls: a RestResultHandler wraps the continuation,
     * the action runs, then a cancellation handler is attached.
     */
    override suspend fun sendEmailToClient(url: String): RestResult<SendEmailToClientActionResponseTO> =
        suspendCancellableCoroutine { cont ->
            val helper = RestResultHandler(app, cont)
            val context = helper.createRequestContext()
            // SendEmailResponseListener gets both the continuation and the helper, so it can
            // resume with a RestResult.
            val action = SendEmailAction(helper, this, context, SendEmailResponseListener(cont, helper), url)
            action.execute()
            // Attached after execute. If the coroutine is already cancelled, the canceller runs
            // immediately.
            cont.invokeOnCancellation(SendEmailActionCanceller(action))
        }

    // ---------------------------------------------------------------
    //  Simple LiveObject-based suspend calls
    // ---------------------------------------------------------------

    override suspend fun getUserInfo(): UserInfoResponse =
        suspendCoroutine { cont ->
            val userInfoLO = UserInfoLO.getInstance(app.registry)
            // Removes itself before resuming, so later changes cannot resume the continuation a
            // second time.
            val listener = object : SimpleLiveObjectListener() {
                override fun dataChanged(lo: LiveObject) {
                    userInfoLO.removeLiveObjectListener(this)
                    cont.resume(userInfoLO.userInfo)
                }
            }
            // When the cached info is current, the method returns it at once and the listener is
            // never registered.
            if (userInfoLO.isUpToDate) {
                cont.resume(userInfoLO.userInfo)
            } else {
                // Registered before refresh() so that the update refresh() triggers cannot arrive
                // unseen.
                userInfoLO.addLiveObjectListener(listener)
                // Trigger state machine
                refresh()
            }
        }

    /**
     * Each call builds its own AndroidActionData with a fresh FifoUIEventPerformer. It uses the
     * same builder chain as setPriceAlert, with the action fixed to DELETE.
     */
    override suspend fun checkAlert(symbol: String?, alert: AlertTO?): Boolean =
        suspendCoroutine { cont ->
            AlertChangeAction(
                AndroidActionData(app, FifoUIEventPerformer()),
                // Sends a DELETE for the alert. The result is true when the response carries no
                // error.
                SetAlertResultListener(cont)
            ).addAction(ActionTypeEnum.DELETE).addAlert(alert).addSymbol(symbol).execute()
        }

    /**
     * The helper wraps the continuation. StopActionOnError, attached after execute, receives the
     * action to handle cancellation.
     */
    override suspend fun getSignUpCompany(): RestResult<SignUpCompanyResponse> =
        suspendCancellableCoroutine { cont ->
            val helper = RestResultHandler(app, cont)
            val context = helper.createRequestContext()
            val action = SignUpCompaniesAction(helper, this, context, SignUpCompanyListener(cont))
            action.execute()
            cont.invokeOnCancellation(StopActionOnError(action))
        }

    /**
     * Not cancellable. The result is the live object's current value cast to the document status
     * response.
     */
    override suspend fun getDocumentStatus(): DocumentStatusResponseTO =
        suspendCoroutine { cont ->
            DocumentStatusAction(
                app,
                FifoUIEventPerformer(),
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(lo: LiveObject) {
                        cont.resume(lo.current as DocumentStatusResponseTO)
                    }
                }
            ).execute()
        }

    /**
     * The second constructor argument is null here, where other calls pass a FifoUIEventPerformer.
     */
    override suspend fun getDepositAmounts(): DepositAmountsResponse =
        suspendCoroutine { cont ->
            DepositAmountsAction(app, null, DepositAmountsListener(cont)).execute()
        }

    /**
     * Shares the AlertChangeAction chain with checkAlert, but the caller picks the action type and
     * gets the full response. Null arguments are passed through unchanged.
     */
    override suspend fun setPriceAlert(
        action: ActionTypeEnum?,
        symbol: String?,
        alert: AlertTO?
    ): SetAlertResponse = suspendCoroutine { cont ->
        AlertChangeAction(
            AndroidActionData(app, FifoUIEventPerformer()),
            SetAlertResponseListener(cont)
        ).addAction(action).addAlert(alert).addSymbol(symbol).execute()
    }

    /**
     * InstrumentAlertsListener resumes the continuation with the list of alerts for each
     * instrument.
     */
    override suspend fun getInstrumentAlerts(): List<InstrumentAlertsTO> =
        suspendCoroutine { cont ->
            InstrumentAlertsAction(
                AndroidActionData(app, FifoUIEventPerformer()),
                InstrumentAlertsListener(cont)
            ).execute()
        }

    /**
     * Resumes with the live object's current value cast to the bonus progress response.
     */
    override suspend fun getBonusesProgress(): BonusesProgressResponse =
        suspendCoroutine { cont ->
            PendingBonusesRequestAction(
                AndroidActionData(app, FifoUIEventPerformer()),
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(lo: LiveObject) {
                        cont.resume(lo.current as BonusesProgressResponse)
                    }
                }
            ).execute()
        }

    /**
     * Loads the category tree through CategoriesTreeAction. CategoriesTreeListener resumes with
     * the resulting list.
     */
    override suspend fun getLists(): ListTO<*> =
        suspendCoroutine { cont ->
            CategoriesTreeAction(
                AndroidActionData(app, FifoUIEventPerformer()),
                CategoriesTreeListener(cont)
            ).execute()
        }

    /**
     * Uses a MultiLiveObjectListener, whose callback is dataChangedImpl and not dataChanged.
     */
    override suspend fun getTimeZone(): TimeZoneTO =
        suspendCoroutine { cont ->
            GetTimeZonesAction(app, object : MultiLiveObjectListener() {
                override fun dataChangedImpl(liveObject: LiveObject) {
                    val response = liveObject.current as TimeZonesResponse
                    // Stores the full time zone list first. The result below is what the data
                    // holder reports as current after that update, not an entry read straight from
                    // the response.
                    DataHolders.getTimeZonesDataHolder(app).updateTimeZones(response.timeZones)
                    cont.resume(DataHolders.getTimeZonesDataHolder(app).currentTimeZone)
                }
            }).execute()
        }

    /**
     * The listener is added before the update request, so the fresh data reaches it.
     */
    override suspend fun getCreditCards(): List<CreditCardTO> =
        suspendCancellableCoroutine { cont ->
            val lo = UserCreditCardsLO.getInstance(app.registry)
            val listener = CreditCardsOnceListener(cont, lo)
            lo.addLiveObjectListener(listener)
            lo.requestUserCreditCardsUpdate()
            // If the live object is already up to date after the request call, the cached cards
            // are delivered at once.
            if (lo.isUpToDate) listener.dataChanged(lo)
            // The cancellation handler receives both the live object and the listener it must
            // detach.
            cont.invokeOnCancellation(CreditCardsListenerCanceller(lo, listener))
        }

    /**
     * Runs a verification action for one card id. CreditCardsListener resumes with the resulting
     * card list.
     */
    override suspend fun getCreditCardsById(creditCardId: Long): List<CreditCardTO> =
        suspendCoroutine { cont ->
            CreditCardVerificationAction(
                AndroidActionData(app, FifoUIEventPerformer()),
                CreditCardsListener(cont),
                creditCardId
            ).execute()
        }

    /**
     * Called with a null event performer, the caller's deposit type string and a false flag.
     */
    override suspend fun getDepositUrl(depositType: String): DepositUrlResponseTO =
        suspendCoroutine { cont ->
            CosmosDepositUrlAction(
                app,
                null,
                depositType,
                false,
                DepositUrlListener(cont)
            ).execute()
        }

    /**
     * Called with a FifoUIEventPerformer and the fixed DEPOSIT_BONUS type. DepositUrlMultiListener
     * resumes the caller.
     */
    override suspend fun fetchDepositUrl(): DepositUrlResponseTO =
        suspendCoroutine { cont ->
            CosmosDepositUrlAction(
                app,
                FifoUIEventPerformer(),
                DepositBonusRequestTypeEnum.DEPOSIT_BONUS,
                DepositUrlMultiListener(cont)
            ).execute()
        }

    /**
     * The helper wraps the continuation, and ActionCancellationHandler receives the action after
     * it has been started.
     */
    override suspend fun getSignUpCurrencies(): RestResult<SignUpCurrencyResponseTO> =
        suspendCancellableCoroutine { cont ->
            val helper = RestResultHandler(app, cont)
            val context = helper.createRequestContext()
            val action = GetCurrenciesConnectionAction(helper, this, context, SignUpCurrenciesListener(cont))
            action.execute()
            cont.invokeOnCancellation(ActionCancellationHandler(action))
        }

    /**
     * Resumes with the live object's current value cast to the sign-up info response.
     */
    override suspend fun getSignUpInfo(): SignUpInfoResponse =
        suspendCoroutine { cont ->
            MarketsSignUpInfoAction(
                app,
                null,
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(lo: LiveObject) {
                        cont.resume(lo.current as SignUpInfoResponse)
                    }
                }
            ).execute()
        }

    /**
     * Argument order differs from the other helper-based actions: the listener comes before the
     * request and the context.
     */
    override suspend fun submitSignUp(request: MarketsSignUpTO): RestResult<MarketsSignUpActionResponseTO> =
        suspendCancellableCoroutine { cont ->
            val helper = RestResultHandler(app, cont)
            val context = helper.createRequestContext()
            val action = SignUpAction(helper, this, SignUpResponseListener(cont), request, context)
            action.execute()
            cont.invokeOnCancellation(SignUpActionCanceller(action))
        }

    /**
     * Completes, returning Unit, when the localizations action reports that parsing has finished.
     */
    override suspend fun fetchAccountState() {
        suspendCancellableCoroutine<Unit> { cont ->
            val action = GetLocalizationsAction(app)
            // The bound method reference ties the finish callback to this continuation.
            action.withParseFinishListener(FinishListener(cont)::onFinish)
            action.execute()
            // On cancellation, LocalizationsActionCanceller receives the running action.
            cont.invokeOnCancellation(LocalizationsActionCanceller(action))
        }
    }

    // ---------------------------------------------------------------
    //  Synchronous getters
    // ---------------------------------------------------------------

    override fun getLoAccount(): AccountLO = AccountLO.getInstance(app.registry)

    /**
     * isBlank is true for empty or whitespace-only codes. An account code of "  " therefore yields
     * null.
     */
    override fun getAccount(): AccountTO? {
        return if (app.account.accountCode.isBlank()) null else app.account
    }

    /**
     * Returns whatever the live object currently holds, without checking isUpToDate and without
     * requesting a refresh.
     */
    override fun getCurrentUserInfo(): UserInfoResponse =
        UserInfoLO.getInstance(app.registry).userInfo

    /**
     * Read synchronously from the accounts held by the AccountLO, with no refresh.
     */
    override fun getInstrumentType(): TradingAccountInstrumentTypeEnum =
        AccountLO.getInstance(app.registry).accounts.tradingAccountInstrumentType

    // ---------------------------------------------------------------
    //  Void actions
    // ---------------------------------------------------------------

    override fun disconnect() {
        // Requests the basket instruments and stores the response's baskets in the shared basket
        // data holder.
        BasketInstrumentsAction(app, null, object : SimpleLiveObjectListener() {
            override fun dataChanged(liveObject: LiveObject) {
                // The live object's current value must be a BasketInstrumentsResponseTO.
                val response = liveObject.current as BasketInstrumentsResponseTO
                val dataHolder = DataHolders.getBasketInstrumentsDataHolder(app)
                dataHolder.setBasketInstruments(response.baskets)
            }
        }).execute()
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so the update is sent only when a push app
     * id is present.
     */
    override fun reset() {
        val pushNotificationData = app.pushNotificationData
        if (!TextUtils.isEmpty(pushNotificationData.pushAppId)) {
            // The listener ignores the response. The action is sent for its effect on the server
            // only.
            UpdatePushNotificationDataAction(
                AndroidActionData(app, FifoUIEventPerformer()),
                object : SimpleLiveObjectListener() {
                    override fun dataChanged(lo: LiveObject) {
                        // The response is not needed
                    }
                }
            ).setPushNotificationData(pushNotificationData).execute()
        }
    }

    /**
     * Starts an instrument search that matches searchText against name and description.
     */
    override fun selectAccount(searchText: String) {
        InstrumentsRequestAction(
            InstrumentsSearchTypeEnum.NAME_DESCRIPTION,
            searchText,
            app
        ).execute(null)
    }

    /**
     * Sends the given signature, which may be null, through CosmosClientSignatureAction. The two
     * middle arguments are null.
     */
    override fun clearSession(signature: String?) {
        CosmosClientSignatureAction(
            app.applicationContext,
            null,
            null,
            signature
        ).execute()
    }

    /**
     * Delegates to the favorites manager. observeTradingInstruments passes null here when
     * favorites are not yet synchronized.
     */
    override fun updateSymbols(symbols: List<String?>?) {
        app.globalFavoritesManager.syncFavorites(symbols, app)
    }

    /**
     * Both getUserInfo and this method rely on the state machine update to refresh UserInfoLO.
     */
    override fun refresh() {
        // UserInfoLO triggers SM update which refreshes user data
        UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
    }

    /**
     * Issues an order built from the order data the manager holds at the moment of the call.
     */
    override fun close() {
        val action = IssueOrderAction(
            app.applicationContext,
            null,
            null,
            orderDataManager.getOrderData()
        )
        // The action is started and not awaited, so this method returns before any result.
        action.execute()
    }

    // ---------------------------------------------------------------
    //  Instruments
    // ---------------------------------------------------------------

    override fun observeSymbolDetails(symbolParams: SymbolDetailsParamsTO?): Flow<SymbolDetailsResultTO> = callbackFlow {
        // symbolParams is added to the live object before the non-null check below runs.
        val multiQuoteDetailsLO = MultiQuoteDetailsLO.getInstance(app.registry)
        multiQuoteDetailsLO.addParams(symbolParams)
        // symbolParams must be non-null; the !! throws NullPointerException otherwise and the flow
        // fails.
        val listener = SymbolDetailsListener(symbolParams!!, this)
        // The listener is added before the cached state is emitted, the same order as the other
        // observers.
        multiQuoteDetailsLO.addLiveObjectListener(listener)
        // Replays the current quote details to the new collector when they are up to date.
        if (multiQuoteDetailsLO.isUpToDate) listener.dataChanged(multiQuoteDetailsLO)
        // The remover receives symbolParams as well as the listener, so it can act on the
        // parameters added above.
        awaitClose(RemoveQuoteDetailsListener(multiQuoteDetailsLO, listener, symbolParams))
    }

    // ---------------------------------------------------------------
    //  Watchlist
    // ---------------------------------------------------------------

    override fun observeTradingInstruments(): Flow<List<TradingInstrumentItemTO>> = callbackFlow {
        // The favorites manager both drives subscription through its sync state and is passed to
        // the listener.
        val globalFavoritesManager = app.globalFavoritesManager
        // Observes the trading data of type ORDERED_FAVORITES.
        val tradingLO = MyTradingUtils.getTradingLO(app.registry, TradingInstrumentsTypeEnum.ORDERED_FAVORITES)
        val listener = FavoritesListener(globalFavoritesManager, this)
        // Sends an empty list when there are no favorites; else lists them in the trading data,
        // registers the listener and replays the cached items when they are up to date.
        val subscribe = FavoritesLoader(globalFavoritesManager, this, tradingLO, listener)
        // Listens to the trading data only while the favorites are synchronized
        globalFavoritesManager.setSyncStateChangeListener { isSynchronized ->
            if (isSynchronized) {
                // Each change to synchronized runs the subscription again.
                subscribe()
            } else {
                // Losing synchronization detaches the trading listener until the next sync.
                tradingLO.removeLiveObjectListener(listener)
            }
        }
        // If favorites are already synchronized, the flow subscribes right away.
        if (globalFavoritesManager.isSynchronized) {
            subscribe()
        } else {
            // Otherwise a sync with null symbols is requested, and the subscription happens later
            // from the sync-state listener above.
            updateSymbols(null)
        }
        // Detaches the sync-state listener set above before the trading listener is removed.
        awaitClose(RemoveFavoritesListener(globalFavoritesManager, tradingLO, listener))
    }.flowOn(Dispatchers.IO)

    /**
     * The trading live object is chosen by type. A null type is passed through to MyTradingUtils
     * unchanged.
     */
    override fun observeInstrumentsByType(type: TradingInstrumentsTypeEnum?, instrumentSymbols: Array<String>): Flow<List<TradingInstrumentItemTO>> = callbackFlow {
        val tradingLO = MyTradingUtils.getTradingLO(app.registry, type)
        // An empty array leaves the live object's current instrument list untouched. Only a
        // non-empty array replaces it.
        if (instrumentSymbols.isNotEmpty()) {
            // Each symbol becomes a bare InstrumentTO with only its symbol set. For example, ["A",
            // "B"] yields two instruments.
            val instruments = instrumentSymbols.map { sym -> InstrumentTO().apply { symbol = sym } }
            tradingLO.setInstruments(ListTO(instruments))
        }
        val listener = TradingInstrumentsListener(this)
        // The listener is registered after the instruments are set, then the cached state is
        // replayed if it is up to date.
        tradingLO.addLiveObjectListener(listener)
        if (tradingLO.isUpToDate) listener.dataChanged(tradingLO)
        // Only the listener is removed on close; the instrument list set above stays on the live
        // object.
        awaitClose(RemoveTradingListener(tradingLO, listener))
    }.flowOn(Dispatchers.IO)
}

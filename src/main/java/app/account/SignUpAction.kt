/*
 * Sign-up request that adds disconnect reporting to MarketsSignUpAction. When a disconnect is
 * detected, the shared handler receives a localized connection-issue message.
 */
package app.account

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.model.MarketsSignUpAction

internal class SignUpAction(
    private val handler: RestResultHandler<MarketsSignUpActionResponseTO>,
    private val transportApi: TransportApiServiceImpl,
    listener: SignUpResponseListener,
    to: MarketsSignUpTO,
    context: AtomicRequestContext
) : MarketsSignUpAction(context, listener, to) {

    override fun onDisconnectDetection(disconnect: Boolean) {
        // Reports the error whatever the disconnect flag is, and passes null where a response
        // would go.
        handler.resumeWithError(transportApi.localizationService.getTextForKey("cosmos_connection_issue"), null)
    }
}

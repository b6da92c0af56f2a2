/*
 * Send-email request that adds disconnect reporting to SendEmailToClientAction. Responses go to
 * the SendEmailResponseListener passed to the superclass, while a detected disconnect goes
 * straight to the RestResultHandler.
 */
package app.account

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO
import com.fenvetro.dxmobile.markets.model.SendEmailToClientAction

/***
 *
 * AtomicAction for send email request
 *
 */
internal class SendEmailAction(
    private val handler: RestResultHandler<SendEmailToClientActionResponseTO>,
    private val transportApi: TransportApiServiceImpl,
    context: AtomicRequestContext,
    listener: SendEmailResponseListener,
    text: String
) : SendEmailToClientAction(context, listener, text) {

    /**
     * The disconnect flag is not checked: each call reports the localized text for key
     * cosmos_connection_issue as the error message.
     */
    override fun onDisconnectDetection(disconnect: Boolean) {
        handler.resumeWithError(
            message = transportApi.localizationService.getTextForKey("cosmos_connection_issue")
        )
    }
}

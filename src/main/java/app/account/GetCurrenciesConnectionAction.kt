/*
 * Sign-up currencies action that overrides disconnect detection to fail the pending handler with
 * the localized text for the connection-issue key. The context and listener go to
 * GetCurrenciesAction.
 */
package app.account

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO
import com.fenvetro.dxmobile.markets.model.GetCurrenciesAction

internal class GetCurrenciesConnectionAction(
  private val handler: RestResultHandler<SignUpCurrencyResponseTO>,
  private val transport: TransportApiServiceImpl,
  context: AtomicRequestContext?,
  listener: SignUpCurrenciesListener?
) : GetCurrenciesAction(context, listener) {
  /**
   * As in ConnectionIssueLoginAction, the disconnected flag is ignored.
   */
  override fun onDisconnectDetection(disconnected: Boolean) {
    transport.localizationService.getTextForKey("cosmos_connection_issue")
      .let(handler::resumeWithError)
  }
}

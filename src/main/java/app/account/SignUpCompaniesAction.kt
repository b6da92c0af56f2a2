/*
 * Companies request for sign-up that turns disconnect detection into a localized error on the
 * result handler.
 */
package app.account

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse
import com.fenvetro.dxmobile.markets.model.actions.GetCompaniesAction

internal class SignUpCompaniesAction(
  private val callback: RestResultHandler<SignUpCompanyResponse>,
  private val transport: TransportApiServiceImpl,
  context: AtomicRequestContext,
  listener: SignUpCompanyListener
) : GetCompaniesAction(
  context,
  listener
) {
  override fun onDisconnectDetection(disconnected: Boolean) {
    // The disconnected flag is not checked: every detection reports the connection-issue text,
    // with null as second argument.
    callback.resumeWithError(transport.localizationService.getTextForKey("cosmos_connection_issue"), null)
  }
}

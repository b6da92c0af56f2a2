/*
 * Login action that overrides disconnect detection to fail the pending REST handler with the
 * localized text for the connection-issue key. Every constructor argument except the handler and
 * transport goes straight to LoginAction.
 */
package app.account

import com.fenvetro.dxmarket.api.authentication.CredentialsTO
import com.fenvetro.dxmarket.api.authentication.PushAppTO
import com.fenvetro.dxmarket.api.authentication.AuthResultTO
import com.fenvetro.dxmarket.client.application.auth.AuthManager
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmarket.client.model.atomic.LoginAction

internal class ConnectionIssueLoginAction (
  private val handler: RestResultHandler<AuthResultTO>,
  private val transport: TransportApiServiceImpl,
  context: AtomicRequestContext?,
  credentialsTO: CredentialsTO?,
  authManager: AuthManager?,
  pushAppTO: PushAppTO?
) : LoginAction(context, authManager, credentialsTO, pushAppTO) {
  /**
   * The disconnected flag is not checked, so every call to this hook resumes the handler with an
   * error.
   */
  override fun onDisconnectDetection(disconnected: Boolean) {
    transport.localizationService.getTextForKey("cosmos_connection_issue")
      .let(handler::resumeWithError)
  }
}

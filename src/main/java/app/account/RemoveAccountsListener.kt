/*
 * A no-argument cleanup callback that detaches the given AccountsListener from its AccountLO when
 * invoked.
 */
package app.account

import com.fenvetro.dxmarket.client.model.lo.AccountLO

internal class RemoveAccountsListener(
  private val account: AccountLO,
  private val listener: AccountsListener
) : () -> Unit {

  override fun invoke() {
    removeAccountsListener()
  }

  private fun removeAccountsListener() {
    account.removeLiveObjectListener(listener)
  }
}

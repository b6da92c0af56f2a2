/*
 * Declares the account operations callers rely on: a suspending classification lookup, a one-shot
 * read of the account, and a stream of account updates.
 */
package app.repository

import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse
import kotlinx.coroutines.flow.Flow

interface AccountRepository {
    suspend fun getAccountClassification(): AccountClassificationResponse?
    fun getAccount(): AccountTO?
    fun observeAccount(): Flow<AccountTO?>
}

/*
 * Declares base user and account data access: bonus progress, user info either fetched or read
 * from current state, the trading account type, an account model, a handshake stream, and cache
 * and reconnect controls.
 */
package app.repository

import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

interface BaseDataRepository {
    /**
     * Nullable result: callers must handle a null bonus-progress response.
     */
    suspend fun getBonusesProgress(): BonusesProgressResponse?
    suspend fun fetchUserData(): UserInfoResponse
    suspend fun getTradingAccountType(): TradingAccountInstrumentTypeEnum
    fun getUserInfo(): UserInfoResponse
    fun clearCache()
    fun getAccountModel(): AccountLO
    fun reconnect()
    fun observeHandshake(): Flow<HandshakeResponseTO?>
}

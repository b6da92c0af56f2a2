/*
 * Declares the account-setup operations: deposit amounts and deposit URL, sign-up and user info,
 * time zone, and instrument type, plus session and cache controls. Data reads suspend, except the
 * user-info stream and the instrument type; the session and cache methods are plain calls that
 * return nothing.
 */
package app.repository

import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

interface AccountSetupRepository {
    suspend fun getDepositAmounts(): DepositAmountsResponse
    suspend fun getSignUpInfo(): SignUpInfoResponse
    fun observeUserInfo(): Flow<UserInfoResponse>
    /**
     * The result is nullable, so callers typed against this interface must handle a missing time
     * zone.
     */
    suspend fun getTimeZone(): TimeZoneTO?
    fun clearCache()
    suspend fun ensureSession()
    fun reconnect()
    fun getAccountInstrumentType(): TradingAccountInstrumentTypeEnum
    fun clearSession()
    suspend fun getDepositUrl(): DepositUrlResponseTO
}

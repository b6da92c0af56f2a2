/*
 * Implements AccountSetupRepository as a thin pass-through to MarketsApi: every method makes
 * exactly one call on the injected service and returns its result unchanged. Several methods map
 * to service calls with different names, so the mappings noted below are where to look when
 * tracing behaviour.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

/**
 * The single MarketsApi instance does all the work; this class keeps no state of its own.
 */
class AccountSetupRepositoryImpl(
    private val transportApiService: MarketsApi,
) : AccountSetupRepository {
    override suspend fun getDepositAmounts(): DepositAmountsResponse {
        return transportApiService.getDepositAmounts()
    }

    override suspend fun getSignUpInfo(): SignUpInfoResponse {
        return transportApiService.getSignUpInfo()
    }

    override fun observeUserInfo(): Flow<UserInfoResponse> = transportApiService.observeUserInfo()

    /**
     * Declares a non-null TimeZoneTO, which narrows the interface's nullable return; callers that
     * go through AccountSetupRepository still see it as nullable.
     */
    override suspend fun getTimeZone(): TimeZoneTO = transportApiService.getTimeZone()

    /**
     * Clearing the cache is done by MarketsApi.refresh.
     */
    override fun clearCache() {
        transportApiService.refresh()
    }

    /**
     * Suspends while MarketsApi.fetchAccountState runs; any exception it throws reaches the caller
     * unchanged.
     */
    override suspend fun ensureSession() {
        transportApiService.fetchAccountState()
    }

    /**
     * reconnect maps to MarketsApi.reset, a separate call from disconnect used by clearSession.
     */
    override fun reconnect() {
        transportApiService.reset()
    }

    override fun getAccountInstrumentType(): TradingAccountInstrumentTypeEnum = transportApiService.getInstrumentType()

    /**
     * clearSession maps to MarketsApi.disconnect, not to reset.
     */
    override fun clearSession() {
        transportApiService.disconnect()
    }

    override suspend fun getDepositUrl(): DepositUrlResponseTO = transportApiService.fetchDepositUrl()
}

/*
 * Implements UserInfoApi by passing each call to MarketsApi. The one-shot read, the flow and the
 * suspend time-zone call therefore return exactly what the service returns.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

class UserInfoApiImpl(
    private val transportApiService: MarketsApi,
) : UserInfoApi {
    override fun observeUserInfo(): Flow<UserInfoResponse> {
        return transportApiService.observeUserInfo()
    }

    override fun getUserInfo(): UserInfoResponse {
        return transportApiService.getCurrentUserInfo()
    }

    override suspend fun getTimeZone(): TimeZoneTO {
        return transportApiService.getTimeZone()
    }
}

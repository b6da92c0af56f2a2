/*
 * Declares user info access as a one-shot read and a flow, plus a suspend call that returns the
 * time zone.
 */
package app.repository

import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

interface UserInfoApi {
    fun getUserInfo(): UserInfoResponse
    fun observeUserInfo(): Flow<UserInfoResponse>
    suspend fun getTimeZone(): TimeZoneTO

}

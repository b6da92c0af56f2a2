/*
 * Declares a stream of user info updates for callers to collect.
 */
package app.repository

import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

interface UserInfoRepository {
    fun observeUserInfo(): Flow<UserInfoResponse>
}

/*
 * Implements UserInfoRepository by returning the flow from MarketsApi.observeUserInfo unchanged.
 */
package app.repository

import app.account.MarketsApi

class UserInfoRepositoryImpl(
    private val transportApiService: MarketsApi,
) : UserInfoRepository {
    override fun observeUserInfo() = transportApiService.observeUserInfo()
}

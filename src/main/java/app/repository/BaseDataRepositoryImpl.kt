/*
 * Implements BaseDataRepository by sending each call to one MarketsApi method. Only fetchUserData
 * changes threads, moving its call onto the IO dispatcher; every other method runs in the caller's
 * context.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.HandshakeResponseTO
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum
import com.fenvetro.dxmarket.client.model.lo.AccountLO
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class BaseDataRepositoryImpl(private val transportApiService: MarketsApi)  : BaseDataRepository {

    override suspend fun getBonusesProgress(): BonusesProgressResponse? =
        transportApiService.getBonusesProgress()


    /**
     * withContext(Dispatchers.IO) runs getUserInfo on the IO pool and returns its value, so a
     * blocking service call does not tie up the caller's dispatcher, such as the main thread.
     */
    override suspend fun fetchUserData(): UserInfoResponse = withContext(Dispatchers.IO){
        transportApiService.getUserInfo()
    }


    /**
     * Declared suspend, but it wraps the same getInstrumentType call that
     * AccountSetupRepositoryImpl makes from a non-suspending method, and it runs on the caller's
     * dispatcher.
     */
    override suspend fun getTradingAccountType(): TradingAccountInstrumentTypeEnum =
        transportApiService.getInstrumentType()

    /**
     * Reads the service's current user info without suspending, unlike fetchUserData, which goes
     * through getUserInfo.
     */
    override fun getUserInfo(): UserInfoResponse = transportApiService.getCurrentUserInfo()

    /**
     * clearCache maps to MarketsApi.refresh and reconnect to MarketsApi.reset, the same mapping
     * AccountSetupRepositoryImpl uses.
     */
    override fun clearCache(){
        transportApiService.refresh()
    }

    override fun getAccountModel(): AccountLO = transportApiService.getLoAccount()

    override fun reconnect() { transportApiService.reset() }

    override fun observeHandshake(): Flow<HandshakeResponseTO?> = transportApiService.observeHandshake()
}

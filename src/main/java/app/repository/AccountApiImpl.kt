/*
 * Implements AccountApi by passing every call to MarketsApi and returning the service's results
 * without changing them. As a result, nullability and emitted values follow that service.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse
import com.fenvetro.dxmarket.api.position.PositionsResponseTO
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

class AccountApiImpl(
    private val api: MarketsApi
) : AccountApi {
    /**
     * Passes the signature to the service's clearSession call.
     */
    override fun confirmSignature(signature: String) {
        api.clearSession(signature)
    }

    override suspend fun getDepositUrl(depositUrl: String): DepositUrlResponseTO {
        return api.getDepositUrl(depositUrl)
    }

    override fun getUserInfo(): UserInfoResponse? {
        return api.getCurrentUserInfo()
    }

    override fun getAccount(): AccountTO? {
        return api.getAccount()
    }

    override fun observePositions(): Flow<PositionsResponseTO> {
        return api.observePositionsResponse()
    }

    /**
     * Reload is handed to the service's close call.
     */
    override fun reload() {
        api.close()
    }

    override fun observeOrderEditor(): Flow<OrderEditorResponse?> {
        return api.observeOrderEditor()
    }
}

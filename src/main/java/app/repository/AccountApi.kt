/*
 * Declares the account operations of the repository layer: nullable one-shot reads of user info
 * and the account, flows for positions and the order editor, a signature call, a reload call, and
 * a suspend call that fetches a deposit URL.
 */
package app.repository

import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse
import com.fenvetro.dxmarket.api.position.PositionsResponseTO
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import kotlinx.coroutines.flow.Flow

interface AccountApi {
    fun getUserInfo(): UserInfoResponse?
    fun getAccount(): AccountTO?
    fun observePositions(): Flow<PositionsResponseTO>
    fun reload()
    fun observeOrderEditor(): Flow<OrderEditorResponse?>
    fun confirmSignature(signature: String)
    suspend fun getDepositUrl(depositUrl: String): DepositUrlResponseTO
}

/*
 * Implements PositionRepository by exposing MarketsApi.observePositions directly, so collectors
 * get the service's flow with no extra mapping.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.dxmarket.api.position.PositionTO
import kotlinx.coroutines.flow.Flow

class PositionRepositoryImpl(
    private val transportApiService: MarketsApi,
) : PositionRepository {
    override fun observePositions(): Flow<List<PositionTO>> = transportApiService.observePositions()

}

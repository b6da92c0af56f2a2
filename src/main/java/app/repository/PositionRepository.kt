/*
 * Declares a stream of position lists for callers to collect.
 */
package app.repository

import com.fenvetro.dxmarket.api.position.PositionTO
import kotlinx.coroutines.flow.Flow

interface PositionRepository {
    fun observePositions(): Flow<List<PositionTO>>
}

package app.ui.symbol

import app.binding.adapters.PerformanceTracker
import app.repository.PositionRepository
import app.ui.positions.PositionsListViewModel
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication

/**
 * The positions list of one instrument: only the positions on this symbol (exact match) are
 * grouped and shown.
 */
class InstrumentSymbolViewModel(
    repository: PositionRepository,
    app: CosmosApplication,
    private val symbol: String,
    performanceTracker: PerformanceTracker
) : PositionsListViewModel(repository, app, performanceTracker) {

    override fun buildGridItems(positionTOList: List<PositionTO>): List<InstrumentItem> =
        super.buildGridItems(positionTOList.filter { it.instrument.symbol == symbol })
}

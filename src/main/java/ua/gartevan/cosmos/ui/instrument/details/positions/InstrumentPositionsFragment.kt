package ua.gartevan.cosmos.ui.instrument.details.positions

import accountswitch.InstrumentChartManager
import app.ui.symbol.InstrumentSymbolViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.ui.bet.positions.PositionsListFragment

/**
 * The instrument details' Positions tab: the positions list of the instrument the details show
 * (the saved chart instrument).
 */
class InstrumentPositionsFragment : PositionsListFragment() {
    override val viewModel by viewModel<InstrumentSymbolViewModel> {
        parametersOf(get<InstrumentChartManager>().getSavedSymbol())
    }
}

package ua.gartevan.cosmos.ui.instrument.details.orders

import accountswitch.InstrumentChartManager
import app.orders2.InstrumentOrdersLoader
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.ui.bet.orders.OrdersListFragment

/**
 * The instrument details' Orders tab: the working orders of the instrument the details show (the
 * saved chart instrument).
 */
class InstrumentOrdersFragment : OrdersListFragment() {
    override val viewModel by viewModel<InstrumentOrdersLoader> {
        parametersOf(get<InstrumentChartManager>().getSavedSymbol())
    }
}

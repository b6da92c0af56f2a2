/*
 * Builds a fixed sample portfolio as list rows for display: four instrument groups with
 * preformatted amounts, profit/loss and margin text, and, for EUR/USD only, a header and two
 * position cards. No live data is read; the application is used only to resolve colours.
 */
package accountswitch

import androidx.core.content.ContextCompat
import app.resources.BindingColors
import bet.adapter.InstrumentItem
import com.fenvetro.dxmobile.cosmos.CosmosApplication

class DemoPortfolio(private val app: CosmosApplication) {
    /**
     * Each Aggregation pairs a triple of label keys with a triple of values in the same order. The
     * Header and two cards sit right after the EUR/USD group. Each card is tinted with the profit
     * or loss colour, depending on the sign of its amount.
     */
    fun demoPositions(): List<InstrumentItem> = listOf(
        InstrumentItem.Aggregation(
            "EUR/USD", "EUR/USD",
            Triple("net_amount", "total_pl", "total_used_margin"),
            Triple("Buy 3,000", "$0.28", "$18.15")),
        InstrumentItem.Header("EUR/USD", Triple("position", "gross_pl", "")),
        InstrumentItem.CardViewModel("EUR/USD", "EUR/USD", "2,000", false, "Bought 2,000\n@ 1.21019" to "$0.30",
            true, true, ContextCompat.getColor(app, BindingColors.profit), 0),
        InstrumentItem.CardViewModel("EUR/USD", "EUR/USD", "1,000", false, "Bought 1,000\n@ 1.21036" to "-$0.02",
            false, true, ContextCompat.getColor(app, BindingColors.loss), 1),
        InstrumentItem.Aggregation(
            "Ethereum", "Ethereum",
            Triple("net_amount", "total_pl", "total_used_margin"),
            Triple("Sell 2", "-$4.60", "$5.53")),
        InstrumentItem.Aggregation("SILVER", "SILVER",
            Triple("net_amount", "total_pl", "total_used_margin"),
            Triple("Buy 400", "-$108.00", "$49.26")),
        InstrumentItem.Aggregation("USD/JPY", "USD/JPY",
            Triple("net_amount", "total_pl", "total_used_margin"),
            Triple("Buy 5,000", "-$2.52", "$74.99"))
    )
}

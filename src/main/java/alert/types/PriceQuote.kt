package alert.types

/**
 * The instrument's quote as the alert editor shows it: display name, bid text, sentiment rates,
 * daily change (raw and as text), the number of decimals of its prices (scale), bid, ask and symbol.
 * Rates and prices are LongDecimal values.
 */
data class PriceQuote(
    val displayName: String,
    val priceString: String,
    val sellRate: Long,
    val buyRate: Long,
    val percentChange: Long,
    val percentText: String,
    val scale: Int,
    val bidRate: Long,
    val askRate: Long,
    val symbol: String
)

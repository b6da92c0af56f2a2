package alert.types

/**
 * The instrument's quote as the alert editor shows it: title (display name), bid text, sentiment
 * rates, daily change (raw, whose sign colours it, and as text), the number of decimals of its
 * prices (digits), bid, ask and symbol. Rates and prices are LongDecimal values.
 */
data class PriceQuote(
    val title: String,
    val priceString: String,
    val sellRate: Long,
    val buyRate: Long,
    val sign: Long,
    val change: String,
    val digits: Int,
    val bidRate: Long,
    val askRate: Long,
    val symbol: String
)

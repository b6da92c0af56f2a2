package orderdetails

/**
 * Display-ready strings for the order details screen, with the raw sell (bearish) and buy (bullish) rates as floats.
 */
data class OrderDetailsItem(
        val instrumentName: String,
        val minTradeSize: String,
        val leverage: String,
        val tradingHours: String,
        val overnightIt: String,
        val rolloverDate: String,
        val availableOutTh: String,
        val isTradersTrendVisible: Boolean,
        val bearishRate: Float,
        val bullishRate: Float
)

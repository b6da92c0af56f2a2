/*
 * Gson-mapped description of an instrument: its name, its symbol and a precision value.
 */
package app.tradingview

import com.google.gson.annotations.SerializedName

data class TradingViewInstrument(
    @SerializedName("name") val name: String,
    @SerializedName("precision") val precision: Int,
    @SerializedName("symbol") val symbol: String
)

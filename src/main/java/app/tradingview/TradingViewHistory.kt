/*
 * Holds one price bar as Gson maps it from JSON: open, high, low and close prices, a time and a
 * volume.
 */
package app.tradingview

import com.google.gson.annotations.SerializedName

data class TradingViewHistory(
    @SerializedName("close") val close: Double,
    @SerializedName("high") val high: Double,
    @SerializedName("low") val low: Double,
    @SerializedName("open") val open: Double,
    @SerializedName("time") val time: Long,
    @SerializedName("volume") val volume: Int
)

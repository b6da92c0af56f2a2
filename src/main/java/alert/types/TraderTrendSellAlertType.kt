/*
 * Describes the sell-side trader trend alert (HIGH_SENTIMENT_SHORT). It shares the buy side's
 * threshold and step resources and tooltip, and always formats values with two decimals regardless
 * of the sell text.
 */
package alert.types

import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmobile.cosmos.CosmosApplication

import resources.IntegerIds

internal class TraderTrendSellAlertType(private val app: CosmosApplication) : AlertItem() {

    override fun getAlertType(): AlertTypeEnum = AlertTypeEnum.HIGH_SENTIMENT_SHORT

    /**
     * Read from resources on every call and widened to Double; the quote argument plays no part.
     */
    override fun getThreshold(quote: PriceQuote?): Double =
        app.resources.getInteger(IntegerIds.traderTrendsThreshold).toDouble()

    override fun getPriceStep(quote: PriceQuote?): Double =
        app.resources.getInteger(IntegerIds.traderTrendsStep).toDouble()

    override fun getPriceFormat(sellText: String): String =
        "%.2f"

    override fun getDecimalPlaces(sellText: String): Int = 2

    override fun getTitleKey(): String = "alerts_type_traders_trend_sell"

    override fun getTooltipKey(): String = "alert_editor_trader_trends_tooltip_message"
}

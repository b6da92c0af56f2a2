package alert.types

import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmobile.cosmos.CosmosApplication

import resources.IntegerIds

/**
 * The daily change in percent: starts at the daily_change_default_value resource, moves one percent
 * a step and may go below zero (a fall).
 */
internal class PriceChangeAlertType(private val app: CosmosApplication) : AlertItem() {
    override fun getAlertType(): AlertTypeEnum = AlertTypeEnum.DAILY_CHANGE

    override fun getThreshold(quote: PriceQuote?): Double =
        app.resources.getInteger(IntegerIds.daily_change_default_value).toDouble()

    override fun getPriceStep(quote: PriceQuote?): Double = 1.0

    override fun supportsNegativeStep(): Boolean = true

    override fun getPriceFormat(sellText: String): String = "%.2f"

    override fun getDecimalPlaces(sellText: String): Int = 2

    override fun getTitleKey(): String = "alerts_type_daily_change"

    override fun getTooltipKey(): String = "alert_editor_daily_change_tooltip_message"
}

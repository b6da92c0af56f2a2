/*
 * Describes the reminder alert type, which uses no price step or threshold (both 0.0) and formats
 * its value with two decimals while reporting one decimal place.
 */
package alert.types

import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum

internal class ReminderAlertType : AlertItem() {

    override fun getAlertType(): AlertTypeEnum = AlertTypeEnum.REMINDER

    /**
     * Rejects null, empty and the exact text "0.0"; any other spelling, such as "0" or "0.00",
     * counts as valid.
     */
    override fun isValidValue(valueText: String?): Boolean = !valueText.isNullOrEmpty() &&
            valueText != "0.0"

    override fun getPriceFormat(sellText: String) = "%.2f"

    override fun getDecimalPlaces(sellText: String): Int = 1

    override fun getThreshold(quote: PriceQuote?): Double = 0.0

    override fun getTitleKey(): String = "alerts_type_reminder"

    override fun getTooltipKey(): String = ""

    override fun getPriceStep(quote: PriceQuote?): Double = 0.0
}

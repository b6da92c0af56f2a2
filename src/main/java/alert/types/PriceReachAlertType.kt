package alert.types

import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum

import kotlin.math.pow

internal class PriceReachAlertType : AlertItem() {
    override fun getAlertType(): AlertTypeEnum = AlertTypeEnum.PRICE_REACH

    override fun getPriceStep(quote: PriceQuote?): Double =
        quote?.let {
            // Step is one unit in the quote's last decimal place, e.g. 2 digits give 0.01. Without
            // a quote the step is 0.0.
            10.0.pow(-it.digits)
        } ?: 0.0

    override fun getTitleKey(): String = "alerts_type_price_alert"

    override fun getTooltipKey(): String = "alert_editor_price_reach_tooltip_message"

    override fun isPriceBased(): Boolean = true

    override fun getPriceFormat(sellText: String): String {
        // The precision is the number of characters after the first point, e.g. "1.2345" gives
        // "%.4f".
        val split = sellText.indexOf(".") + 1
        return "%.${if (split == 0) 0 else sellText.length - split}f"
    }

    /**
     * For example, "1.25" gives 2.
     */
    override fun getDecimalPlaces(sellText: String): Int {
        val split = sellText.indexOf(".")
        // Without a decimal point fall back to five places
        return if (split == -1) 5 else sellText.length - split - 1
    }
}

/*
 * Carries one snapshot of text values, colors, rates and visibility flags for a statistics view.
 * Values are set through the constructor and read through explicit getter functions. Only the
 * trading hours title can change after construction, through its setter; every other field stays
 * as passed in.
 */
package app.statistics

/**
 * As a data class, its equals, hashCode, toString, copy and componentN functions cover all twenty
 * constructor values, including the mutable title, so two instances compare equal only when every
 * field matches.
 */
data class StatisticsFieldsHandler constructor(
        private val leverageValueField: String,
        private var tradingHoursTitleField: String,
        private val tradingHoursValueField: String?,
        private val tradingStatusValueField: String,
        private val availableHoursValueField: String,
        private val openQuotesValueField: String,
        private val highQuotesValueField: String,
        private val lowQuotesValueField: String,
        private val closeQuotesValueField: String,
        private val netChangeValueField: String,
        private val netChangeValueColor: Int,
        private val percentChangeValueField: String,
        private val percentChangeValueColor: Int,
        private val dailyChangeValueField: String,
        private val dailyChangeBidValue: Int,
        private val sellRateValue: Float,
        private val buyRateValue: Float,
        private val isBlendContentVisible: Boolean,
        private val isTradersTrendVisible: Boolean,
        private val isDataLoaded: Boolean
) {

    /**
     * The properties are private, so these functions are the only way to read them; JvmName fixes
     * the JVM method names that Java callers see.
     */
    @JvmName("getLeverageValueField")
    fun getLeverageValueField(): String {
        return leverageValueField
    }

    @JvmName("getTradingHoursTitleField")
    fun getTradingHoursTitleField(): String {
        return tradingHoursTitleField
    }

    @JvmName("getTradingHoursValueField")
    fun getTradingHoursValueField(): String? {
        return tradingHoursValueField
    }

    @JvmName("getTradingStatusValueField")
    fun getTradingStatusValueField(): String {
        return tradingStatusValueField
    }

    @JvmName("getAvailableHoursValueField")
    fun getAvailableHoursValueField(): String {
        return availableHoursValueField
    }

    @JvmName("getOpenQuotesValueField")
    fun getOpenQuotesValueField(): String {
        return openQuotesValueField
    }

    @JvmName("getHighQuotesValueField")
    fun getHighQuotesValueField(): String {
        return highQuotesValueField
    }

    @JvmName("getLowQuotesValueField")
    fun getLowQuotesValueField(): String {
        return lowQuotesValueField
    }

    @JvmName("getCloseQuotesValueField")
    fun getCloseQuotesValueField(): String {
        return closeQuotesValueField
    }

    @JvmName("getNetChangeValueField")
    fun getNetChangeValueField(): String {
        return netChangeValueField
    }

    @JvmName("getNetChangeValueColor")
    fun getNetChangeValueColor(): Int {
        return netChangeValueColor
    }

    @JvmName("getPercentChangeValueField")
    fun getPercentChangeValueField(): String {
        return percentChangeValueField
    }

    @JvmName("getPercentChangeValueColor")
    fun getPercentChangeValueColor(): Int {
        return percentChangeValueColor
    }

    @JvmName("getDailyChangeValueField")
    fun getDailyChangeValueField(): String {
        return dailyChangeValueField
    }

    @JvmName("getDailyChangeBidValue")
    fun getDailyChangeBidValue(): Int {
        return dailyChangeBidValue
    }

    @JvmName("getSellRateValue")
    fun getSellRateValue(): Float {
        return sellRateValue
    }

    @JvmName("getBuyRateValue")
    fun getBuyRateValue(): Float {
        return buyRateValue
    }

    /**
     * Boolean getters keep the is prefix rather than get.
     */
    @JvmName("isBlendContentVisible")
    fun isBlendContentVisible(): Boolean {
        return isBlendContentVisible
    }

    @JvmName("isTradersTrendVisible")
    fun isTradersTrendVisible(): Boolean {
        return isTradersTrendVisible
    }

    @JvmName("isDataLoaded")
    fun isDataLoaded(): Boolean {
        return isDataLoaded
    }

    /**
     * Replaces the title in place rather than returning a copy, so every holder of this instance
     * sees the new value.
     */
    @JvmName("setTradingHoursTitleField")
    fun setTradingHoursTitleField(tradingHoursTitleField: String) {
        this.tradingHoursTitleField = tradingHoursTitleField
    }
}

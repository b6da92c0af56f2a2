/*
 * Turns a market quote for one instrument into a StatisticsFieldsHandler of display-ready text,
 * colours and numbers, and publishes it through LiveData for an observing screen. updateFromQuote
 * does the work. It widens the day's low and high with the current bid, reads basket data from
 * DataHolders, and formats prices, trading hours and status with the application's localization
 * and formatting helpers. It then posts one value. Three trigger methods emit separate Event
 * signals for observers, and a performance trace named "instrument_info_details" starts at
 * construction and is stopped after each published update and again on clear.
 */
package app.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker
import app.binding.adapters.formatRatio
import app.binding.adapters.formatTradingHours
import app.binding.adapters.getThemeString
import app.binding.adapters.getYesNoText
import app.resources.StringIds
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.InstrumentTradingStatusEnum
import com.fenvetro.dxmarket.api.QuoteTO
import com.fenvetro.dxmarket.api.order.BasketInfoTO
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.util.PositionUtils
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper
import com.fenvetro.mobtr.api.ListTO
import com.fenvetro.mobtr.api.LongDecimal
import event.Event

class InstrumentInfoViewModel(
    private val application: CosmosApplication,
    private val performanceTracer: PerformanceTracker
) : ViewModel() {

    /**
     * Holds the latest assembled statistics, replaced as a whole on every updateFromQuote rather
     * than edited field by field.
     */
    private val instrumentInfo = MutableLiveData<StatisticsFieldsHandler>()
    /**
     * Set only when the quote's symbol is visible as a basket, so a non-basket quote leaves the
     * last basket list in place.
     */
    private val  basketItems = MutableLiveData<ListTO<*>>()
    /**
     * Each trigger writes a fresh Event wrapping Unit, and LiveData dispatches every setValue, so
     * observers are notified even when nothing else changed.
     */
    private val  priceRefreshEvent = MutableLiveData<Event<Unit>>()
    private val  featureRefreshEvent = MutableLiveData<Event<Unit>>()
    private val  basketRefreshEvent = MutableLiveData<Event<Unit>>()

    fun getPriceRefreshEvent(): LiveData<Event<Unit>> {
         return priceRefreshEvent
    }

    fun getFeatureRefreshEvent(): LiveData<Event<Unit>> {
        return featureRefreshEvent
    }

    fun getBasketRefreshEvent(): LiveData<Event<Unit>> {
        return basketRefreshEvent
    }

    fun getBasketItems(): LiveData<ListTO<*>> {
        return basketItems
    }

    /**
     * Starting here means the traced span runs from creation until the first quote is published.
     */
    init {
        performanceTracer.startTrace("instrument_info_details")
    }

    /**
     * Stops the same trace name, so it also ends when the view model is cleared before any quote
     * arrives.
     */
    override fun onCleared() {
        super.onCleared()
        performanceTracer.stopTrace("instrument_info_details")
    }

    /**
     * LiveData.setValue must be called on the main thread, so all three trigger methods are for
     * main-thread callers only.
     */
    fun triggerPriceRefresh() {
        priceRefreshEvent.setValue(Event(Unit))
    }

    fun triggerFeatureRefresh() {
        featureRefreshEvent.setValue(Event(Unit))
    }

    fun triggerBasketRefresh() { // Function to trigger basket refresh
        basketRefreshEvent.setValue(Event(Unit))
    }

    private fun buyRateValue(to: InstrumentTO): Double {
        return LongDecimal.toDouble(to.buyRate)
    }

    private fun sellRateValue(to: InstrumentTO): Double {
        return LongDecimal.toDouble(to.sellRate)
    }

    /**
     * Chooses between the current and next trading hours titles; it is used only when the trading
     * hours enhancement feature is enabled.
     */
    private fun tradingHoursText(isCurrent: Boolean): String {
        val key = if (isCurrent) "statistics_current_trading_hours" else "statistics_next_trading_hours"
        return application.localizationService.getTextForKey(key)
    }

    /**
     * True unless both raw rates are zero; buyRate 0 with sellRate 5 still counts as having rates.
     */
    private fun hasRates(to: InstrumentTO): Boolean {
        return !java.lang.Boolean.valueOf(to.buyRate == 0L && to.sellRate == 0L)
    }

    /**
     * Gives where value lies between low and high as a whole percent, truncated toward zero.
     * Example: low = 100, high = 200, value = 150 gives 50, and value = 133 gives 33. When high
     * equals low the divisor is 1 instead of 0.
     */
    private fun calculateDailyRangePercent(value: Long, low: Long, high: Long): Int {
        val range: Double = (if (high == low) 1.0 else (high - low).toDouble())
        return (((value - low) * 100).toDouble() / range).toInt()
    }

    /**
     * Branch order decides the text. An instrument out of trading hours whose status is not CLOSED
     * reads as open for pending orders even if trading is not opened, and only after that does a
     * false isTradingOpened win over the status. CLOSE_ONLY, BUY_ONLY and SELL_ONLY share the
     * plain opened text, and any status not listed falls to the unknown text.
     */
    private fun tradingStatusText(to: InstrumentTO): String {
        return when {
            InstrumentUtils.isOutOfTradingHours(to) && InstrumentTradingStatusEnum.CLOSED != to.tradingStatus ->
                application.localizationService.getTextForKey("instrument_info_trading_status_open_for_pending_orders")

            !to.isTradingOpened ->
                application.localizationService.getTextForKey("instrument_info_trading.trading_is_closed")

            InstrumentTradingStatusEnum.OPENED == to.tradingStatus ->
                application.localizationService.getTextForKey("instrument_info_trading_status_opened")

            InstrumentTradingStatusEnum.CLOSED == to.tradingStatus ->
                application.localizationService.getTextForKey("instrument_info_trading_status_closed")

            InstrumentTradingStatusEnum.CLOSE_ONLY == to.tradingStatus ->
                application.localizationService.getTextForKey("instrument_info_trading_status_opened")

            InstrumentTradingStatusEnum.BUY_ONLY == to.tradingStatus ->
                application.localizationService.getTextForKey("instrument_info_trading_status_opened")

            InstrumentTradingStatusEnum.SELL_ONLY == to.tradingStatus ->
                application.localizationService.getTextForKey("instrument_info_trading_status_opened")

            else ->
                application.localizationService.getTextForKey("instrument_info_trading_status_unknown")
        }
    }

    fun getInstrumentInfo(): LiveData<StatisticsFieldsHandler> {
        return instrumentInfo
    }

    /**
     * Builds and publishes one complete snapshot per quote; because it calls setValue, it must run
     * on the main thread.
     */
    fun updateFromQuote(quote: QuoteTO) {
        var currentDailyLow = quote.dailyLow
        var currentDailyHigh = quote.dailyHigh
        val bidValue = quote.bid

        // Update daily high/low based on current bid
        when {
            // Only one bound can move per quote, and the low is checked first. Example: with low
            // 100 and high 200, bid 90 gives the range 90 to 200, and bid 250 gives 100 to 250.
            bidValue <= quote.dailyLow -> currentDailyLow = bidValue
            bidValue >= quote.dailyHigh -> currentDailyHigh = bidValue
        }

        if (DataHolders.getBasketInstrumentsDataHolder(application)
                .isVisibleForInstrument(quote.instrument.symbol)
        ) {
            // Relies on the map holding a BasketInfoTO for every symbol the holder reports as
            // visible; the cast fails otherwise.
            val basketInfoTO = DataHolders.getBasketInstrumentsDataHolder(application)
                .basketInstrumentsMap[quote.instrument.symbol] as BasketInfoTO
            val basketInfoItems = basketInfoTO.basketInfoItemsList
            basketItems.setValue(basketInfoItems)
        }

        val marginLabel = quote.instrument.marginRate.formatRatio()
        val tradingHoursLabel = application.localizationService.getTextForKey("statistics_trading_hours")
        val openTime = TimeZoneHelper.offsetTime(application, quote.instrument.openTimestamp)
        val closeTime = TimeZoneHelper.offsetTime(application, quote.instrument.closeTimestamp)
        val userTimeZone = TimeZoneHelper.getUserTimeZone(application)
        val tradingHoursValue = application.formatTradingHours(openTime, closeTime, userTimeZone)
        val tradingStatusValue = tradingStatusText(quote.instrument)
        val weekendTradingValue = getYesNoText(application.localizationService, quote.instrument.isAvailableOutOfTradingHours)
        val openPriceValue = Utils.formatDecimalValue(quote.instrument.openPrice)
        val highPriceValue = Utils.formatDecimalValue(currentDailyHigh.toLong())
        val lowPriceValue = Utils.formatDecimalValue(currentDailyLow.toLong())
        val closePriceValue = Utils.formatDecimalValue(quote.instrument.closePrice)
        val netChangeValue = Utils.formatDecimalValue(quote.netChange)
        val netChangeValueColor = PositionUtils.getFplColor(application, quote.netChange)
        val percentChangeValue = Utils.formatDecimalValue(quote.percentChange, "%")
        val percentChangeValueColor = PositionUtils.getFplColor(application, quote.percentChange)
        val dailyRangeValue = Utils.formatDecimalValue(currentDailyLow.toLong()) + " - " +
                Utils.formatDecimalValue(currentDailyHigh.toLong())
        // When low does not exceed high, the widened bounds keep the bid inside the range, so the
        // result stays between 0 and 100. From the example above, bid 90 gives 0, and bid 250
        // gives (250 - 100) * 100 / 150 = 100.
        val dailyRangePercentValue = calculateDailyRangePercent(bidValue, currentDailyLow, currentDailyHigh)
        val isBasket = DataHolders.getBasketInstrumentsDataHolder(application)
            .isVisibleForInstrument(quote.instrument.symbol)
        // Basket instruments never show rates, even when their buy or sell rate is non-zero.
        val hasRatesValue = hasRates(quote.instrument) && !DataHolders.getBasketInstrumentsDataHolder(application)
            .isVisibleForInstrument(quote.instrument.symbol)
        // The rates are LongDecimal-encoded longs, converted to Double and then narrowed to Float
        // for the handler.
        val sellRateValue = sellRateValue(quote.instrument).toFloat()
        val buyRateValue = buyRateValue(quote.instrument).toFloat()

        val statisticsFields = StatisticsFieldsHandler(
            marginLabel,
            tradingHoursLabel,
            tradingHoursValue,
            tradingStatusValue,
            weekendTradingValue,
            openPriceValue,
            highPriceValue,
            lowPriceValue,
            closePriceValue,
            netChangeValue,
            netChangeValueColor,
            percentChangeValue,
            percentChangeValueColor,
            dailyRangeValue,
            dailyRangePercentValue,
            sellRateValue,
            buyRateValue,
            isBasket,
            hasRatesValue,
            true
        )
        // The title is set after construction but before setValue, so observers get it in the same
        // snapshot rather than a later one.
        if (application.properties.isFeatureEnabled("trading.hours.enhancement.enabled")) {
            statisticsFields.setTradingHoursTitleField(tradingHoursText(quote.instrument.isTradingHours))
        }
        instrumentInfo.setValue(statisticsFields)
        // Runs on every quote, not only the first, so the trace is stopped repeatedly while quotes
        // keep arriving.
        performanceTracer.stopTrace("instrument_info_details")
    }

    /**
     * The value precedes the localized label here, while bearishTrendText passes them the other
     * way round, so each order has to match the placeholders of its own format id.
     */
    fun bullishTrendText(value: Float): String {
        return application.getThemeString(
            StringIds.bullishTrendFormat,
            value,
            application.localizationService.getTextForKey("statistics_bullish_trend")
        )
    }

    fun bearishTrendText(value: Float): String {
        return application.getThemeString(
            StringIds.bearishTrendFormat,
            application.localizationService.getTextForKey("statistics_bearish_trend"),
            value
        )
    }
}

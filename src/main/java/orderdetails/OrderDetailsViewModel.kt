/*
 * Turns each non-null order editor state from the repository into display strings and two rates,
 * publishes them as an OrderDetailsItem through LiveData and clears loadingState once an item is
 * out. Collection starts in init on viewModelScope, so it stops when the ViewModel is cleared.
 * Upstream work runs on Dispatchers.Default, while items are set on the main thread.
 */
package orderdetails

import accountswitch.OrderDataManager
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.DataHolders
import app.binding.adapters.formatRatio
import app.binding.adapters.formatTradingHours
import app.binding.adapters.getThemeString
import app.binding.adapters.getYesNoText
import app.repository.AccountApi
import app.resources.R
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper
import com.fenvetro.dxmobile.cosmos.ui.mytrading.SentimentUtils
import com.fenvetro.mobtr.api.LongDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class OrderDetailsViewModel(
    private val app: CosmosApplication,
    private val repository: AccountApi,
    private val orderDataManager: OrderDataManager
) : ViewModel() {

    val loadingState = ObservableBoolean(true)

    init {
        // Dispatchers.Main dispatches this coroutine rather than running it inline, so it starts
        // after construction ends, when details, declared below, is already initialized.
        viewModelScope.launch(Dispatchers.Main) { collectDetails() }
    }

    private val details: MutableLiveData<OrderDetailsItem> = MutableLiveData()

    private suspend fun collectDetails() {
        val detailsFlow = repository.observeOrderEditor()
        // flowOn moves only the upstream repository flow to Default; this collect block still runs
        // on Main, which setValue requires.
        detailsFlow.flowOn(Dispatchers.Default)
            .collect {
                // Null emissions are skipped, leaving the last published item and the loading flag
                // unchanged.
                if (it == null) return@collect
                val quote = it.validationDetails.quote
                val instrumentName = orderDataManager.instrumentName
                val marginRate = quote.instrument.marginRate.formatRatio()
                val openTime = TimeZoneHelper.offsetTime(app, quote.instrument.openTimestamp)
                val closeTime = TimeZoneHelper.offsetTime(app, quote.instrument.closeTimestamp)
                val tz = TimeZoneHelper.getUserTimeZone(app)
                val tradingHours = app.formatTradingHours(openTime, closeTime, tz)
                val availableOffTH = getYesNoText(app.localizationService,
                        quote.instrument.isAvailableOutOfTradingHours)
                // The trend is shown only when SentimentUtils allows the instrument and the basket
                // instruments holder does not report its symbol as visible.
                val isTraderTrendVisible =
                    SentimentUtils.isVisibleForInstrument(quote.instrument) &&
                        !DataHolders.getBasketInstrumentsDataHolder(app).isVisibleForInstrument(quote.instrument.symbol)
                // Both rates pass through Double and are narrowed to Float, the type
                // OrderDetailsItem keeps them in.
                val sellRateValue = LongDecimal.toDouble(quote.instrument.sellRate).toFloat()
                val buyRateValue = LongDecimal.toDouble(quote.instrument.buyRate).toFloat()
                details.setValue(
                    OrderDetailsItem(
                        instrumentName,
                        minTradeSize = "",
                        marginRate,
                        tradingHours,
                        overnightIt = "",
                        rolloverDate = "",
                        availableOffTH,
                        isTraderTrendVisible,
                        sellRateValue,
                        buyRateValue
                    )
                )
                // Set to false after the first published item and again after each later one;
                // nothing in this class sets it back to true.
                loadingState.set(false)
            }
    }

    fun getDetails(): LiveData<OrderDetailsItem> = details

    /**
     * Formats the given rate with the rate_format string resource via getThemeString.
     */
    fun formatRate(rate: Float): String {
        return app.getThemeString(R.string.rate_format, rate)
    }
}

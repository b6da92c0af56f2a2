/*
 * Holds the sign-up currency choices and the selected currency as observable state for binding.
 * loadCurrencies turns the response's enum values into display names plus a name-to-enum map, and
 * selectedCurrencyEnum resolves the selected name back through that map. Picking a currency
 * through selectCurrency also logs an analytics event.
 */
package signup

import accountswitch.RestResult
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.resources.StringIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.signup.MarketsCurrencyEnum
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO

class CurrencySelectionState(private val application: CosmosApplication) {

    val hasCurrencies = ObservableBoolean(false)
    val multipleCurrencies = ObservableBoolean(true)

    private val currencyNames = mutableListOf<String>()
    private val currenciesByName = HashMap<String, MarketsCurrencyEnum>()
    val selectedCurrency = ObservableField<String>()

    val selectedCurrencyEnum: MarketsCurrencyEnum?
        get() = currenciesByName[selectedCurrency.get()]

    fun loadCurrencies(currencyResponse: RestResult<SignUpCurrencyResponseTO>) {
        // Missing data leaves everything unchanged; multipleCurrencies becomes true only for two
        // or more entries.
        currencyResponse.data?.let { response ->
            hasCurrencies.set(response.signUpCurrenciesList.isNotEmpty())
            multipleCurrencies.set(response.signUpCurrenciesList.size > 1)

            val names = response.signUpCurrenciesList.map {
                currenciesByName[it.name()] = it
                it.name()
            }
            // A reload keeps the user's pick while it is still offered.
            if (names.isNotEmpty() && selectedCurrency.get() !in names) {
                // Example: with offered names A and B and a stored pick of C, or no pick at all, A
                // is selected.
                selectedCurrency.set(names.first())
            }

            currencyNames.clear()
            currencyNames.addAll(names)
        }
    }

    fun selectCurrency(currency: String) {
        selectedCurrency.set(currency)
        // The event is logged on every call, including when the current currency is selected
        // again.
        application.vendorFactory.analyticsManager.firebaseAnalyticsBuilder
            .withName(StringIds.currencySelectedEvent)
            .withParam("currency", currency)
            .logEvent()
    }

    fun getCurrencyNames(): List<String> = currencyNames
}

/*
 * Implements PriceAlertRepository. Alert calls go straight to MarketsApi, while alert item
 * definitions come from a fixed array built once in the constructor. getAlertItem searches that
 * array by type and getAlertItems returns the array itself, so both hand out the same instances
 * for the repository's whole lifetime.
 */
package app.repository

import alert.types.AlertItem
import alert.types.PriceChangeAlertType
import alert.types.PriceReachAlertType
import alert.types.ReminderAlertType
import alert.types.TraderTrendBuyAlertType
import alert.types.TraderTrendSellAlertType
import app.account.MarketsApi
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse
import com.fenvetro.dxmobile.cosmos.CosmosApplication

class PriceAlertRepositoryImpl(
    private val api: MarketsApi,
    app: CosmosApplication,
) : PriceAlertRepository {
    /**
     * Five definitions in a fixed order: three take the application and two need nothing. Order
     * matters for lookup, because the first item that reports a given type wins.
     */
    private val alertItems: Array<AlertItem> =
        arrayOf<AlertItem>(
            PriceChangeAlertType(app),
            PriceReachAlertType(),
            TraderTrendBuyAlertType(app),
            TraderTrendSellAlertType(app),
            ReminderAlertType(),
        )

    override suspend fun checkAlert(
        alertToken: String?,
        alertTO: AlertTO?,
    ): Boolean = api.checkAlert(alertToken, alertTO)

    override suspend fun setPriceAlert(
        action: ActionTypeEnum?,
        alertToken: String?,
        alertTO: AlertTO?,
    ): SetAlertResponse = api.setPriceAlert(action, alertToken, alertTO)

    override fun getAlertItem(alertType: AlertTypeEnum): AlertItem {
        var alertItem: AlertItem? = null
        // A linear scan that stops at the first item whose getAlertType equals alertType; a miss
        // checks all five entries.
        for (item in this.alertItems) {
            if (item.getAlertType() == alertType) {
                alertItem = item
                break
            }
        }
        // No match throws IllegalArgumentException instead of returning null, so an alert type
        // with no entry in alertItems fails at the call site.
        if (alertItem == null) {
            throw IllegalArgumentException("Alert item is not provided!")
        } else {
            return alertItem
        }
    }

    /**
     * Returns the backing array, not a copy, so writing into it changes what later getAlertItem
     * calls find.
     */
    override fun getAlertItems(): Array<AlertItem> = alertItems

    override suspend fun getInstrumentAlerts(): List<InstrumentAlertsTO> = api.getInstrumentAlerts()
}

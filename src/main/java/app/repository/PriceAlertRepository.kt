/*
 * Declares price alert operations: checking and setting an alert with an optional token, looking
 * up alert item definitions by type or all together, and loading alerts grouped by instrument.
 */
package app.repository

import alert.types.AlertItem
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsTO
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse

interface PriceAlertRepository {
    suspend fun checkAlert(
        alertToken: String?,
        alertTO: AlertTO?,
    ): Boolean

    suspend fun setPriceAlert(
        action: ActionTypeEnum?,
        alertToken: String?,
        alertTO: AlertTO?,
    ): SetAlertResponse

    /**
     * Callers should pass only types that have a definition, because the implementation throws
     * when none matches.
     */
    fun getAlertItem(alertType: AlertTypeEnum): AlertItem

    fun getAlertItems(): Array<AlertItem>

    suspend fun getInstrumentAlerts(): List<InstrumentAlertsTO>
}

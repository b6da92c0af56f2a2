/*
 * Primes shared order state in OrderDataManager, then navigates to the order entry, order edit or
 * position edit screen. The manager is always filled before navigate is called, so the destination
 * can find the order data. navigateToTrade also checks that handleTradeAction returns true and
 * that the current destination has the order-entry action.
 */
package app.binding.adapters

import androidx.navigation.NavController
import app.callbacks.UiEventProvider
import accountswitch.OrderDataManager
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent

fun navigateToTrade(
    app: CosmosApplication,
    eventProvider: UiEventProvider?,
    orderDataManager: OrderDataManager,
    instrumentSymbol: String,
    instrumentName: String,
    isBuy: Boolean,
    navController: NavController
) {
    // When handleTradeAction returns false, a TRADE pre-registration popup event is sent instead;
    // a null provider or listener drops it silently.
    if (handleTradeAction(app)) {
        // The route is checked before startNewOrder, so no order is started when the action is
        // missing; the function then returns quietly.
        if (navController.currentDestination?.getAction(ViewIds.action_to_order_entry) == null) return
        orderDataManager.startNewOrder(instrumentSymbol, instrumentName, isBuy)
        navController.navigate(ViewIds.action_to_order_entry)
    } else {
        eventProvider?.uiEventListener?.onEvent(
            ShowPreRegistrationPopupEvent(app, ShowPreRegistrationPopupEvent.PopupType.TRADE)
        )
    }
}

fun navigateToOrderEdit(
    orderData: OrderTO,
    orderDataManager: OrderDataManager,
    navController: NavController
) {
    // There is no route check here, so the current destination must have action_to_order_edit.
    orderDataManager.startEditOrder(orderData)
    navController.navigate(ViewIds.action_to_order_edit)
}

fun navigateToPositionEdit(
    positionData: PositionTO,
    orderDataManager: OrderDataManager,
    navController: NavController
) {
    // As with order edit, the current destination must have action_to_position_edit.
    orderDataManager.startProtectionEdit(positionData)
    navController.navigate(ViewIds.action_to_position_edit)
}

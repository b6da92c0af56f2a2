/*
 * Shows the user's alerts as a grid in the shared bet list screen, backed by AlertsListViewModel.
 * Each swipe callback turns a row position into an alert entry: one gesture deletes the alert and
 * the other opens the alert editor with that entry. The options menu inflates one add-alert item,
 * sets its title from the localization service and opens the alerts search screen when it is
 * tapped.
 */
package ua.gartevan.cosmos.ui.bet.alerts

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.fragment.findNavController
import bet.adapter.InstrumentItem
import alerts.AlertsListViewModel
import app.ui.bet.ActionPositionsDirections
import app.binding.adapters.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.LayoutIds
import resources.MenuIds
import app.resources.ViewIds
import ua.gartevan.cosmos.ui.bet.BetListFragment

class AlertsListFragment : BetListFragment() {
    override val gridType = InstrumentItem.GridType.ALERTS_GRID
    override val extraLayoutId = LayoutIds.alertsListInfo
    override val viewModel by viewModel<AlertsListViewModel>()

    // Swiping an alert closes it: the swipe is tracked, then the alert is deleted
    override fun onSwipeStart(position: Int) {
        // The symbol is read before deleteAlert runs, so the tracking call names the swiped entry
        // rather than whatever sits at that position afterwards.
        val symbol = viewModel.getAlertEntry(position).first
        trackSwipe(InstrumentItem.GridType.ALERTS_GRID.name.lowercase(), symbol, "close")
        viewModel.deleteAlert(position)
    }

    override fun onSwipeEnd(position: Int) {
        val (symbol, alert) = viewModel.getAlertEntry(position)
        val navController = findNavController()
        val action = ActionPositionsDirections.toAlertEditor(symbol, alert)
        navController.navigateSafely(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the add-alert item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.alertsListMenu, menu)
        menu.findItem(ViewIds.addAlert).title = localizationService.getTextForKey("add_alert_menu")
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.addAlert) {
            findNavController().navigate(ViewIds.alertsSearch)
        }
        return super.onOptionsItemSelected(item)
    }
}

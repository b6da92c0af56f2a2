/*
 * Reuses the shared search screen for the alerts tab. Picking a result opens the alert editor for
 * its symbol, and the instrument name goes unused.
 */
package ua.gartevan.cosmos.ui.bet.alerts

import androidx.navigation.fragment.findNavController
import alerts.AlertEditorDirections
import app.ui.search.MainTab
import ua.gartevan.cosmos.ui.search.BaseSearchFragment

class AlertsSearchFragment : BaseSearchFragment() {
    override fun getSearchType(): MainTab = MainTab.ALERTS
    override fun onItemClicked(instrumentName: String, instrumentSymbol: String) {
        val directions = AlertEditorDirections.create(instrumentSymbol)
        findNavController().navigate(directions)
    }
}

/*
 * Handles swipe gestures on the positions list, in the same way as the orders list. A start swipe
 * records a "close" event and closes the position at that row. An end swipe records an "edit"
 * event and opens the position editor. After the view exists, it also observes the view model's
 * action event and shows a localized dialog whose message key concerns closing outside trading
 * hours. Lookups by adapter position fall back to PositionTO.EMPTY.
 */
package ua.gartevan.cosmos.ui.bet.positions

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.binding.adapters.navigateToPositionEdit
import app.resources.ResourceIds
import app.ui.positions.PositionsListViewModel
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.client.ui.generic.event.FiloUIEventPerformer
import accountswitch.OrderDataManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import event.EventObserver
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.ui.bet.BetListFragment

open class PositionsListFragment : BetListFragment() {

    override val extraLayoutId: Int get() = ResourceIds.positionsExtraLayout
    override val gridType: InstrumentItem.GridType = InstrumentItem.GridType.POSITIONS_GRID
    override val viewModel by viewModel<PositionsListViewModel>()

    private val editorService by inject<OrderDataManager>()

    override fun onViewCreated(view: View, savedInstanceBundle: Bundle?) {
        super.onViewCreated(view, savedInstanceBundle)
        // Observed with viewLifecycleOwner, so the observer goes away when the view is destroyed
        // and is registered again on each onViewCreated.
        viewModel.getActionEvent().observe(viewLifecycleOwner, EventObserver<Unit> {
            showTradingHoursDialog()
        })
    }

    private fun showTradingHoursDialog() {
        // Both texts come from localizationService by key; the single button only dismisses the
        // dialog.
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(localizationService.getTextForKey("close_position_out_of_trading_hours_message"))
        builder.setPositiveButton(localizationService.getTextForKey("ok")) { di, _ ->
            di.dismiss()
        }
        builder.show()
    }

    override fun onSwipeStart(position: Int) {
        // With no position at this row, PositionTO.EMPTY is used so a symbol can still be read for
        // tracking.
        val pos = viewModel.getPositionAt(position) ?: PositionTO.EMPTY
        // Lowercasing with Locale.ROOT gives positions_grid as the tracking label.
        InstrumentItem.GridType.POSITIONS_GRID.name.toLowerCase(Locale.ROOT).let { grid ->
            pos.instrument.symbol.let { symbol ->
                trackSwipe(grid, symbol, "close")
            }
        }
        // Closing needs a UI event listener from the provider
        host?.uiEventListener?.let { listener ->
            viewModel.closePosition(position, FiloUIEventPerformer().apply {
                // Closing is requested only when the host and its UI event listener both exist;
                // otherwise the swipe is only tracked.
                addListener(listener)
            }, requireContext())
        }
    }

    override fun onSwipeEnd(position: Int) {
        val pos = viewModel.getPositionAt(position) ?: PositionTO.EMPTY
        InstrumentItem.GridType.POSITIONS_GRID.name.toLowerCase(Locale.ROOT).let { grid ->
            pos.instrument.symbol.let { symbol ->
                trackSwipe(grid, symbol, "edit")
            }
        }
        // Reuses the position looked up above, so an unmatched row opens the editor with
        // PositionTO.EMPTY.
        navigateToPositionEdit(pos, editorService, findNavController())
        // Rebinds the swiped row so the adapter redraws it from current data.
        getAdapter().notifyItemChanged(position)
    }
}

/*
 * Runs the tour as a BetFragment variant. Its first tab is PositionsTourFragment and the other two
 * are blank fragments. The toolbar and section are hidden, and the banner presenter is left empty.
 * While its view exists, the activity window is flagged not touchable, so the screen underneath
 * ignores touches while the tour runs.
 */
package ua.gartevan.cosmos.ui.bet.tour

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.databinding.TabsBinding
import app.tabs.TabItem
import ua.gartevan.cosmos.ui.bet.BetFragment

/**
 * Bet screen variant that shows bet tour tabs.
 */
class BetTourFragment : BetFragment() {

    /**
     * Never changed here, so isInitialPageEnabled always returns false.
     */
    private var tourEnabled = false

    override fun isInitialPageEnabled(): Boolean = tourEnabled

    override fun createPages(): MutableList<TabItem> {
        return mutableListOf(
            TabItem(
                PositionsTourFragment(),
                app.localizationService.getTextForKey("positions"),
            ),
            TabItem(Fragment(), app.localizationService.getTextForKey("orders")),
            TabItem(Fragment(), app.localizationService.getTextForKey("alerts")),
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as TabsBinding).toolbarBinding.root.visibility = View.GONE
        (binding as TabsBinding).sectionBinding.root.visibility = View.GONE
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the flag set in onViewCreated so the next screen accepts touches again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun initBannerPresenter() {}
}

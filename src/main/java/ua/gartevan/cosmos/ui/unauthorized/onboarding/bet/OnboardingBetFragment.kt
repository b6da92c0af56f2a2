/*
 * Shows the bet screen of the base fragment as a read-only onboarding preview. It fills the
 * toolbar with a fixed equity string, leaves out the banner setup, and builds tabs where only the
 * positions tab has content.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding.bet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.adapters.disableTouchRecursively
import app.databinding.TabsBinding
import app.resources.StringIds
import app.tabs.TabItem
import ua.gartevan.cosmos.ui.bet.BetFragment

class OnboardingBetFragment : BetFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Called after super so that it reaches the whole view tree that the base class has built.
        disableTouchRecursively(view)
        (binding as TabsBinding).toolbar.setBalance(app.getString(StringIds.onboardingExpandableToolbarEquity))
    }

    /**
     * Left empty so that the base class's banner progress setup does not run in onboarding.
     */
    override fun initBannerProgress() {}

    override fun initBannerPresenter() {}

    override fun createPages(): MutableList<TabItem>{
        // The three tabs come in this fixed order, and their titles are read from the localization
        // keys. Orders and alerts are empty Fragment instances, so only positions shows any
        // content.
        return mutableListOf(
            TabItem(
                fragment = OnboardingPositionsListFragment(),
                title = app.localizationService.getTextForKey("positions")
            ),
            TabItem(
                fragment = Fragment(),
                title = app.localizationService.getTextForKey("orders")
            ),
            TabItem(
                fragment = Fragment(),
                title = app.localizationService.getTextForKey("alerts")
            )
        )
    }
}

/*
 * Reuses the base home screen as a non-interactive onboarding preview. It builds its own
 * fragment-scoped view model and turns the tab items it gets into pages. Only the popular category
 * gets a real list, and hooks such as onPageReady and onTabsReady are left empty.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.adapters.disableTouchRecursively
import app.databinding.TabsWithToolbarBinding
import app.home.HomeTabItem
import app.home.HomeTabsViewModel
import app.resources.StringIds
import app.tabs.TabItem
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ua.gartevan.cosmos.ui.home.HomeFragment

class OnboardingHomeFragment : HomeFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once super has built the views, and is followed by putting the fixed onboarding
        // equity text into the toolbar.
        disableTouchRecursively(view)
        (binding as TabsWithToolbarBinding).toolbar.setBalance(getString(StringIds.onboardingExpandableToolbarEquity))
    }

    /**
     * Left empty so the base fragment's page-ready step does nothing here.
     */
    override fun onPageReady() {}

    protected override fun createViewModel(): HomeTabsViewModel {
        // Scoped to this fragment, so this view model is separate from the one on the main home
        // screen.
        return getViewModel(owner = { ViewModelOwner.from(this) })
    }

    override fun setupTabs(tabItems: List<HomeTabItem>) {
        val pages = tabItems.map { item ->
            val fragment = if (item.type == TradingInstrumentsTypeEnum.POPULAR) {
                OnboardingInstrumentListFragment()
            } else {
                Fragment()
            }

            TabItem(
                fragment = fragment,
                title = item.title,
                categoryPath = item.categoryPath
            )
        }
        (binding as TabsWithToolbarBinding).tabs.tabMode = TabLayout.MODE_FIXED
        // MODE_FIXED is set above, before the pages are handed to the adapter.
        getTabsAdapter().setTabs(pages)
    }

    /**
     * Left empty so the base fragment does nothing once the tabs are ready.
     */
    override fun onTabsReady() {}

}

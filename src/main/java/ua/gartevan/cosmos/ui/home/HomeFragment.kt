package ua.gartevan.cosmos.ui.home

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.binding.adapters.NavigationPrefs
import app.binding.adapters.TabKey
import app.databinding.TabsWithToolbarBinding
import app.home.HomeTabItem
import app.home.HomeTabsViewModel
import app.resources.ResourceIds
import app.tabs.TabItem
import app.tabs.TabPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.instrument.grid.list.InstrumentListFragment

/**
 * Home tab host: one instrument list per tab of the home view model (trending, watchlist, then the
 * custom trending categories). The selected tab is kept under the HOME key by its category path.
 */
open class HomeFragment : BaseBindingFragment<TabsWithToolbarBinding>() {

    private val viewModel: HomeTabsViewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }
    private var tabsAdapter: TabPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Registered only after the saved tab is restored, so the restore itself is not written back.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            NavigationPrefs.saveTab(requireContext(), TabKey.HOME, position, getTabsAdapter().getTabAt(position).categoryPath)
        }
    }

    override fun getLayoutId(): Int = ResourceIds.fragment_home

    /**
     * Shared with the activity, so other screens see the same tabs.
     */
    protected open fun createViewModel(): HomeTabsViewModel = getSharedViewModel()

    protected fun getTabsAdapter(): TabPagerAdapter =
        tabsAdapter ?: throw IllegalStateException("Tabs adapter is used outside the view's lifetime")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // Bound to the view lifecycle, so the pages are rebuilt with each new view.
        val adapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        tabsAdapter = adapter
        binding.pager.adapter = adapter
        tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = adapter.titleAt(position)
        }.also { it.attach() }

        viewModel.tabs.observe(viewLifecycleOwner) { tabItems ->
            setupTabs(tabItems)
            onTabsReady()
        }
    }

    override fun onResume() {
        super.onResume()
        onPageReady()
    }

    override fun onDestroyView() {
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.pager.adapter = null
        tabsAdapter = null
        super.onDestroyView()
    }

    /**
     * Runs each time the home screen shows: the favorites are marked for a new sync.
     */
    protected open fun onPageReady() {
        viewModel.syncFavorites()
    }

    protected open fun setupTabs(tabItems: List<HomeTabItem>) {
        val pages = tabItems.map { item ->
            TabItem(
                fragment = InstrumentListFragment.newInstance(item.type, item.instrumentSymbols, item.categoryPath),
                title = item.title,
                categoryPath = item.categoryPath
            )
        }
        getTabsAdapter().setTabs(pages)
    }

    /**
     * Reopens the saved tab without animation, then starts saving the selected one. A link saves
     * the tab's position alone (the tag then reads as the first tab's): a tag that finds no later
     * tab leaves the choice to the saved position.
     */
    protected open fun onTabsReady() {
        val savedTag = NavigationPrefs.getSavedTag(requireContext(), TabKey.HOME)
        val tagged = getTabsAdapter().indexOfTab(savedTag ?: "")
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.pager.setCurrentItem(if (tagged > 0) tagged else NavigationPrefs.getSavedPosition(requireContext(), TabKey.HOME), false)
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
    }
}

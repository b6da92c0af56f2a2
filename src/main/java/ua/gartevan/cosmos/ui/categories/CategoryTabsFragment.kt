/*
 * Builds a tab pager from the category view model's tab items. Each item becomes an instrument
 * list page, and the tab strip takes its titles from the adapter. Each page change reports that
 * page's category path back to the view model. The view model is keyed by the categoryName
 * argument, so requireArguments throws if the fragment has no arguments.
 */
package ua.gartevan.cosmos.ui.categories

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.categories.CategoryTabsViewModel
import app.databinding.TabPagerBinding3
import app.resources.ResourceIds
import app.tabs.TabItem
import app.tabs.TabPagerAdapter
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.instrument.grid.list.InstrumentListFragment

/**
 * A category's screen (argument categoryName, from the categories list): one tab per
 * sub-category (or one for a category with instruments of its own), each an instrument list.
 */
class CategoryTabsFragment : BaseBindingFragment<TabPagerBinding3>() {

    /**
     * The argument is read only when the view model is first built, which happens on its first use
     * in onViewCreated; a missing key passes null.
     */
    private val viewModel: CategoryTabsViewModel by viewModel {
        parametersOf(requireArguments().getString("categoryName"))
    }

    override fun getLayoutId(): Int = ResourceIds.fragment_category_tabs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.emptyState.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // The pages are children of this fragment and follow its view lifecycle, so a new view
        // gets new pages.
        val adapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = adapter.titleAt(position)
        }.attach()
        // getTabAt is called with the selected position, so this relies on the adapter already
        // holding a tab at that position.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.selectTab(adapter.getTabAt(position).categoryPath)
            }
        })
        // Each emission replaces every tab with a new InstrumentListFragment of type CUSTOM, built
        // from the item's symbols and category path.
        viewModel.tabItems.observe(viewLifecycleOwner) { items ->
            adapter.setTabs(items.map {
                TabItem(
                    fragment = InstrumentListFragment.newInstance(
                        TradingInstrumentsTypeEnum.CUSTOM, it.instrumentSymbols, it.categoryPath
                    ),
                    title = it.title,
                    categoryPath = it.categoryPath
                )
            })
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter first means the destroyed view's pager no longer holds the adapter
        // and its child fragments.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }
}

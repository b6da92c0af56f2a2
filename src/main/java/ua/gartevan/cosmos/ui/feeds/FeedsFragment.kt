package ua.gartevan.cosmos.ui.feeds

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.app.R
import app.databinding.FragmentFeedsBinding
import app.tabs.TabItem
import app.tabs.TabPagerAdapter
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.feeds.commentary.CommentaryFragment
import ua.gartevan.cosmos.ui.feeds.news.NewsFragment
import ui.news.NewsViewModel
import androidx.viewpager2.widget.ViewPager2

/**
 * Shows feed tabs in a pager. Which tabs appear depends on feature flags in the properties that
 * NewsViewModel emits. Each emission builds tab items and a new adapter. With more than one tab,
 * it also shows the tab strip, links the strip through a TabLayoutMediator, and can jump to a tab
 * named in the arguments, waiting for layout first if needed. The mediator is attached in onStart
 * and detached in onStop and onDetach. The mediator and the adapter are dropped when the view is
 * destroyed.
 */
class FeedsFragment : BaseBindingFragment<FragmentFeedsBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_feeds

    private val viewModel: NewsViewModel by viewModel()
    private val localizationService: LocalizationService by inject()

    /**
     * This is nullable because a mediator exists only when there are at least two tabs, so every
     * lifecycle call on it uses ?.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Assigned in the properties observer. The mediator's title lambda and the layout listener
     * read it later, so it must be set before either runs.
     */
    private lateinit var adapter: TabPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.toolbar.title = localizationService.getTextForKey("menu_item_trading_tools")
        binding.toolbar.setNavigationOnClickListener { _ ->
            findNavController().navigateUp()
        }

        // Swiping is turned off, so the page changes only through tab taps or setCurrentItem.
        binding.feedsVp.isUserInputEnabled = false

        // Each view built (again after back from an item) takes the properties kept in the view
        // model and builds a new adapter with fresh tab fragments chosen by the feature flags.
        viewModel.propertiesLiveData.observe(viewLifecycleOwner) { event ->
            val properties = event.peekContent()
            adapter = TabPagerAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle,
                createTabItems(properties)
            )
            binding.feedsVp.adapter = adapter
            // With one tab or none, no mediator is made, and the tab strip keeps whatever
            // visibility the layout gives it.
            if (adapter.itemCount > 1) {
                binding.feedsTabs.isVisible = true
                this.tabMediator = TabLayoutMediator(binding.feedsTabs, binding.feedsVp) { tab, pos ->
                    tab.text = adapter.titleAt(pos)
                }
                this.tabMediator?.attach()

                // We need to determine on which tab we need to open.
                val openFirstTab: String? = requireArguments().getString(OPEN_FIRST_TAB_KEY)

                if (openFirstTab != null) {
                    binding.feedsVp.apply {
                        // The page is set at once only when the pager is laid out and has no
                        // pending layout. Otherwise the change waits for the next layout pass.
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            // With both flags on, the tabs are news at position 0 and commentary
                            // at position 1, so the index depends on which flags are enabled.
                            setCurrentItem(this@FeedsFragment.adapter.indexOfTab(openFirstTab))
                        } else {
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    // The listener removes itself before setting the page, so it
                                    // runs once and later layouts do not move the pager back to
                                    // this tab.
                                    v.removeOnLayoutChangeListener(this)
                                    (v as ViewPager2).setCurrentItem(this@FeedsFragment.adapter.indexOfTab(openFirstTab))
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * The order is fixed: news comes before commentary. Each tab's key is the same string used to
     * look up its title. With both flags off, the list is empty and the adapter has no pages.
     */
    private fun createTabItems(properties: PropertiesDataHolder): List<TabItem> {
        val result = mutableListOf<TabItem>()
        if (properties.isFeatureEnabled("news.enabled")) {
            val newsFragment = NewsFragment()
            val newsTitle = localizationService.getTextForKey("tab_financial_news")
            result.add(TabItem(newsFragment, newsTitle, "tab_financial_news"))
        }
        if (properties.isFeatureEnabled("commentary.enabled")) {
            val commentaryFragment = CommentaryFragment()
            val commentaryTitle = localizationService.getTextForKey("tab_commentary_news")
            result.add(TabItem(commentaryFragment, commentaryTitle, "tab_commentary_news"))
        }
        return result
    }

    override fun onStart() {
        super.onStart()
        // This relinks the strip and the pager after onStop detached them.
        tabMediator?.attach()
    }

    override fun onStop() {
        tabMediator?.detach()
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        // By this point onDestroyView may already have set the mediator to null, and the ?. then
        // skips the call.
        tabMediator?.detach()
    }

    override fun onDestroyView() {
        tabMediator = null
        // Clearing the adapter before super.onDestroyView drops the pager's hold on the adapter
        // built for this view, while the binding is still reachable. The next view builds a new
        // adapter in the observer.
        binding.feedsVp.adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val OPEN_FIRST_TAB_KEY = "should_open_first"
    }
}

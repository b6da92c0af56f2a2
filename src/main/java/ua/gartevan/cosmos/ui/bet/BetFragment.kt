/*
 * Shows the bet screen as a tab pager with positions and orders pages, and an alerts page when
 * price alerts are enabled for a real account. Swiping between pages is turned off, and the tab
 * strip is linked to the pager only between onStart and onStop. After the first layout the last
 * selected tab is restored from NavigationPrefs, and only then does a page callback start saving
 * each new selection. Unless the brand turns banners off, banner controllers are set up with the
 * view and each start posts a bonus request event to the host.
 */
package ua.gartevan.cosmos.ui.bet

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent
import com.fenvetro.dxmobile.cosmos.util.AccountUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.banner.BannerController
import app.binding.adapters.DataHolders
import app.binding.adapters.NavigationPrefs
import app.binding.adapters.TabKey
import app.bonus.PendingBonusBannerController
import app.databinding.TabsBinding
import org.koin.android.ext.android.getKoin
import app.resources.ResourceIds
import app.tabs.TabItem
import app.tabs.TabPagerAdapter
import kotlin.LazyThreadSafetyMode
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.bet.alerts.AlertsListFragment
import ua.gartevan.cosmos.ui.bet.orders.OrdersListFragment
import ua.gartevan.cosmos.ui.bet.positions.PositionsListFragment

open class BetFragment : BaseBindingFragment<TabsBinding>() {

    /**
     * Built in onViewCreated from createPages(); configureTab reads each tab title from it by
     * position.
     */
    private lateinit var tabAdapter: TabPagerAdapter
    /**
     * Created for each view in onViewCreated, attached in onStart, detached in onStop and dropped
     * in onDestroyView.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Looked up from Koin on first use; createPages, onStart and onViewCreated all read it.
     */
    protected val app: CosmosApplication by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(CosmosApplication::class, null, null)
    }
    private var bannerPresenter: BannerController? = null
    private val initialPageEnabled = true

    /**
     * Registered only after the saved page has been set, so restoring a tab is not written back as
     * a fresh selection.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            NavigationPrefs.saveTab(requireContext(), TabKey.BET, binding.pager.currentItem)
        }
    }

    /**
     * Page order sets the indexes that are saved and restored: positions 0, orders 1 and alerts 2
     * when it is present.
     */
    protected open fun createPages() = mutableListOf<TabItem>(
        TabItem(PositionsListFragment(), app.localizationService.getTextForKey("positions")),
        TabItem(OrdersListFragment(), app.localizationService.getTextForKey("orders"))
    ).apply {

        val questionnaireData = DataHolders.getPropertiesDataHolder(app)
        // Both conditions must hold; otherwise the list has only two pages.
        if (questionnaireData.isPriceAlertEnabled && AccountUtils.isRealAccount(app)) {
            add(TabItem(AlertsListFragment(), app.localizationService.getTextForKey("alerts")))
        }
    }

    /**
     * Subclasses can return false to skip both the restore and the saving of the selected tab.
     */
    protected open fun isInitialPageEnabled(): Boolean = initialPageEnabled

    protected open fun initBannerPresenter() {
        bannerPresenter = BannerController(this, binding.toolbarBinding, binding.sectionBinding)
    }

    /**
     * The controller is not kept in a field, so onDestroyView has nothing of it to release.
     */
    protected open fun initBannerProgress() {
        PendingBonusBannerController(this, binding.toolbarBinding, binding.sectionBinding)
    }

    override fun getLayoutId() = ResourceIds.fragmentBet

    /**
     * Callback, adapter and banner are released before super so that binding is still valid while
     * they are cleared.
     */
    override fun onDestroyView() {
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        tabLayoutMediator = null
        binding.pager.setAdapter(null)
        bannerPresenter?.onDestroy()
        bannerPresenter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Attaching fills the tab strip from the adapter through configureTab.
        tabLayoutMediator?.attach()

        if (!app.brandResourceProvider.isBannerDisabled) {
            // Every start asks for pending bonuses without forcing a refresh.
            host?.uiEventListener?.onEvent(PendingBonusRequestEvent(this).setForceRequestBonuses(false))
        }
    }

    override fun onStop() {
        super.onStop()
        tabLayoutMediator?.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pages use the child fragment manager and the view lifecycle, so they live only as long
        // as this view.
        tabAdapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, createPages())

        with(binding.pager) {
            // Pages change only through tab taps or setCurrentItem, never by swiping.
            setUserInputEnabled(false)
            setAdapter(tabAdapter)
        }

        // Only built here; linking waits for onStart.
        tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.pager, { tab, position -> configureTab(tab, position) })

        // The saved tab is restored only once the root view has been laid out
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            if (isInitialPageEnabled()) {
                binding.pager.setCurrentItem(NavigationPrefs.getSavedPosition(requireContext(), TabKey.BET), false)
                binding.pager.registerOnPageChangeCallback(pageChangeCallback)
            }
        } else {
            // The listener removes itself at once, so the restore runs on the first layout change
            // only.
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    if (isInitialPageEnabled()) {
                        binding.pager.setCurrentItem(NavigationPrefs.getSavedPosition(requireContext(), TabKey.BET), false)
                        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
                    }
                }
            })
        }

        // Both banner hooks are skipped when the brand turns banners off.
        if (!app.brandResourceProvider.isBannerDisabled) {
            initBannerPresenter()
            initBannerProgress()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabAdapter.titleAt(position))
    }
}

/*
 * Builds the home screen's tab list from the category tree's empty-state flag. The tabs LiveData
 * re-runs mapTabs on each emission of that flag. Two fixed tabs always come first, and custom tabs
 * follow only when the flag is true. mapTabs also clears loading, so loading stays true until the
 * first mapping.
 */
package app.home

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import accountswitch.CategoriesTreeDataManager

import app.categories2.CategoryTreeItem

import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum

open class HomeTabsViewModel(
    private val categoriesTreeDataManager: CategoriesTreeDataManager,
    private val app: CosmosApplication,
) : ViewModel() {
    /**
     * mapTabs runs only while tabs is observed, which is after construction, so
     * localizationService and loading are already initialized.
     */
    open val tabs: LiveData<List<HomeTabItem>> = Transformations.map(categoriesTreeDataManager.getEmptyStateLiveData()) {
        mapTabs(it)
    }

    protected val localizationService: LocalizationService = app.localizationService

    open val loading: ObservableBoolean = ObservableBoolean(true)

    protected open fun mapTabs(emptyState: Boolean): List<HomeTabItem> {
        val tabs = mutableListOf<HomeTabItem>(
            HomeTabItem(TradingInstrumentsTypeEnum.POPULAR, localizationService.getTextForKey("tab_trending_now"), categoryPath = "trending_now.popular"),
            HomeTabItem(TradingInstrumentsTypeEnum.FAVORITES, localizationService.getTextForKey("tab_watchlist"), categoryPath = "watchlist"),
        )
        // With emptyState false, only the trending and watchlist tabs are returned.
        if (emptyState) {
            // One custom tab for each trending category except the popular one
            val rootNode: CategoryTreeItem = categoriesTreeDataManager.getCategoryItem("trending_now")
            // Tabs follow treeNodeMap's key order. The popular child is skipped because the fixed
            // trending tab already uses that path.
            rootNode.treeNodeMap.keys.forEach { key ->
                rootNode.treeNodeMap[key]?.let { node ->
                    if (key != "trending_now.popular") {
                        // Inserting at tabs.size appends. Each instrument is cast to InstrumentTO
                        // for its symbol.
                        tabs.add(
                            tabs.size,
                            HomeTabItem(TradingInstrumentsTypeEnum.CUSTOM, categoriesTreeDataManager.getCategoryDisplayName(node), node.instruments.map { (it as InstrumentTO).symbol }, node.path)
                        )
                    }
                }
            }
        }
        loading.set(false)
        return tabs
    }

    fun syncFavorites() {
        // Leaves a running sync untouched and only flags favorites for resync when none is in
        // progress.
        if (!app.globalFavoritesManager.isSyncInProgress()) {
            app.globalFavoritesManager.markAsNotSynchronized()
        }
    }
}

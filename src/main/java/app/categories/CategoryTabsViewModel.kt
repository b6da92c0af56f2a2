/*
 * Turns one category of a tree into tabs of instrument symbols and tracks drill-down inside a tab.
 * Tab lists are rebuilt through LiveData mappings. Selections arrive through selectTab, then
 * selectSubcategory or selectSymbolAt, which update breadcrumb and subcategory LiveData and emit
 * the chosen leaf's symbols wrapped in Event. selectTab must run first, since it sets the state
 * the other two read. Paths are dot-separated strings.
 */
package app.categories

import accountswitch.CategoriesTreeDataManager
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.category.filter.CategoryFilterItem
import app.categories2.CategoryTreeItem
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.mobtr.api.ListTO
import event.Event

class CategoryTabsViewModel(
    private val categoriesTreeDataManager: CategoriesTreeDataManager,
    private val categoryName: String
) : ViewModel() {

    private val _shouldUpdateTabs: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Maps a tab node's path to the category path whose instruments the tab shows; it is consulted
     * before the first-leaf fallback.
     */
    private val selectedCategories: HashMap<String,String> = HashMap<String,String>()
    private val _tabsEnabled: ObservableBoolean = ObservableBoolean(false)

    /**
     * A true emission yields tabs and a false one an empty list. The mapping only runs once
     * observed, after construction, so the later-declared _loadingState exists by then.
     */
    val tabItems: LiveData<List<CategoryTabItem>>
            = Transformations.map(categoriesTreeDataManager.getEmptyStateLiveData()) { it -> buildTabs(it) }

    val filteredTabItems:LiveData<List<CategoryTabItem>>
            = Transformations.map(_shouldUpdateTabs) { it -> buildTabs(it) }

    val breadcrumbs: LiveData<CategoryFilterItem>
        get() = _breadcrumbs

    val subcategories: LiveData<CategoryFilterItem>
        get() = _subcategories

    val categoryTitle: String
        get() = categoriesTreeDataManager.getCategoryDisplayName(
            categoriesTreeDataManager.getCategoryItem(categoryName)
        )

    private val _loadingState: ObservableBoolean = ObservableBoolean(true)
    val loadingState: ObservableBoolean
        get() = _loadingState

    private val _breadcrumbs = MutableLiveData<CategoryFilterItem>()
    private val _subcategories = MutableLiveData<CategoryFilterItem>()
    private val _instrumentSymbolsEvent = MutableLiveData<Event<Array<String>>>()
    val instrumentSymbolsEvent: LiveData<Event<Array<String>>>
        get() = _instrumentSymbolsEvent

    /**
     * currentCategory is the path last given to selectTab; selectedTab is the child path whose
     * leaves selectSymbolAt indexes.
     */
    var currentCategory = ""
        private set
    private var currentPath = ""
    private var selectedTab = ""

    val tabsEnabled: ObservableBoolean
        get() = _tabsEnabled

    /**
     * Clears the loading flag on both branches, even when no tabs are built.
     */
    private fun buildTabs(dynamicTabs: Boolean): List<CategoryTabItem>
    {
        val items: ArrayList<CategoryTabItem> = if (dynamicTabs) loadTabs() else ArrayList()
        _loadingState.set(false)
        return items
    }

    private fun createTabItem(category: CategoryTreeItem, tabSymbols: ListTO<*>): CategoryTabItem
    {
        // The filter flag is true exactly when the category has no direct instruments; every
        // element must be an InstrumentTO or the cast throws.
        return CategoryTabItem(
            categoriesTreeDataManager.getCategoryDisplayName(category),
            tabSymbols.map { (it as InstrumentTO).symbol },
            category.path,
            category.instruments.isEmpty()
        )
    }

    /**
     * Makes one tab per child, in treeNodeMap key order. A child with instruments shows them;
     * otherwise it shows its selectedCategories entry, or its first leaf, or nothing when it has
     * no leaves.
     */
    private fun collectTabItems(category: CategoryTreeItem) : ArrayList<CategoryTabItem>
    {
        val items : ArrayList<CategoryTabItem> = ArrayList()
        category.treeNodeMap.keys.forEach { key ->
            val node = category.treeNodeMap[key]
            if (node != null)
            {
                if (node.instruments.isNotEmpty())
                {
                    items.add(items.size, createTabItem(node, node.instruments))
                }
                else
                {
                    var symbolsInTab : ListTO<*> = ListTO.EMPTY
                    if (selectedCategories.containsKey(node.path))
                    {
                        val filterCategoryPath = selectedCategories[node.path]
                        if (filterCategoryPath != null) {
                            symbolsInTab =
                                categoriesTreeDataManager.getCategoryItem(filterCategoryPath).instruments
                        }
                    }
                    else
                    {
                        val leafPaths = categoriesTreeDataManager.getLeafCategoryPaths(node.path)
                        if (leafPaths.isNotEmpty())
                        {
                            symbolsInTab = categoriesTreeDataManager.getCategoryItem(
                                leafPaths.first()
                            ).instruments
                        }
                    }
                    items.add(items.size, createTabItem(node, symbolsInTab))
                }
            }
        }
        return items
    }

    private fun createSingleTabItem(category: CategoryTreeItem) : ArrayList<CategoryTabItem>
    {
        val items : ArrayList<CategoryTabItem> = ArrayList()
        items.add(items.size, createTabItem(category, category.instruments))
        return items
    }

    private fun loadTabs() : ArrayList<CategoryTabItem>
    {
        val categoryItem = categoriesTreeDataManager.getCategoryItem(categoryName)

        // A category with its own instruments becomes one tab; otherwise each child becomes a tab.
        return if (!isEmptyCategory(categoryItem))
            createSingleTabItem(categoryItem)
        else collectTabItems(categoryItem)
    }

    /**
     * True when the node has no instruments of its own.
     */
    private fun isLeaf(categoryPath: String): Boolean {
        val node = categoriesTreeDataManager.getCategoryItem(categoryPath)
        return node.instruments.isEmpty()
    }

    private fun isEmptyCategory(other: CategoryTreeItem): Boolean {
        return other.instruments.isEmpty()
    }

    /**
     * Builds one filter item per level from currentCategory down to the first leaf under
     * selectedFilters. Example: with currentCategory A and leaf A.B.C, the fragments B and C give
     * an item for A.B that lists the children of A, then one for A.B.C that lists the children of
     * A.B. A leaf not starting with "A." is split whole.
     */
    private fun buildBreadcrumbs(selectedFilters: String): ArrayList<CategoryFilterItem> {
        val breadcrumbs:ArrayList<CategoryFilterItem> = ArrayList()

        var currentPathIntermediate = currentCategory

        val filterCategoryPaths = categoriesTreeDataManager.getLeafCategoryPaths(selectedFilters)
        // Throws NoSuchElementException when there are no leaf paths.
        val leafPaths = filterCategoryPaths.first()

        for ((index, pathFragment) in leafPaths.substringAfter(
            "$currentPathIntermediate."
        ).split(".").withIndex()) {
            val newPath = "$currentPathIntermediate.$pathFragment"
            val currentName = categoriesTreeDataManager.getLocalizedCategoryName(newPath)

            val childCategoryNames = categoriesTreeDataManager.getChildCategoryNames(currentPathIntermediate)
            // The id is the child map's hash; an empty child map makes keys.first() throw.
            breadcrumbs.add(
                CategoryFilterItem(
                    childCategoryNames.hashCode().toLong(),
                    childCategoryNames.keys.first(),
                    newPath,
                    currentName,
                    childCategoryNames
                )
            )
            currentPathIntermediate = "$currentPathIntermediate.$pathFragment"
        }
        return breadcrumbs
    }


    /**
     * Only for a node without instruments does it pick the first child and first leaf and publish
     * the top breadcrumb and the deepest level. Otherwise both LiveData keep their old values.
     */
    fun selectTab(selectedTabCategory: String)
    {
        currentCategory = selectedTabCategory
        _tabsEnabled.set(this.isLeaf(selectedTabCategory))
        if (isLeaf(selectedTabCategory))
        {
            val childCategoryNames = categoriesTreeDataManager.getChildCategoryNames(selectedTabCategory)
            selectedTab = childCategoryNames.keys.first()
            currentPath = categoriesTreeDataManager.getLeafCategoryPaths(selectedTabCategory).first()

            val breadcrumbs = buildBreadcrumbs(currentPath)
            _breadcrumbs.value = breadcrumbs.first()
            _subcategories.value = breadcrumbs.last()
        }
    }


    /**
     * Takes the index-th child of currentCategory; an index out of range throws. The deepest
     * breadcrumb and the first leaf's symbols are published, and that child becomes selectedTab
     * for selectSymbolAt.
     */
    fun selectSubcategory(index: Int)
    {
        categoriesTreeDataManager.clearCategoryFilters()
        val childCategoryNames = categoriesTreeDataManager.getChildCategoryNames(currentCategory)
        val currentPath: String = childCategoryNames.keys.toList().get(index)

        _subcategories.value = buildBreadcrumbs(currentPath).last()

        val path = categoriesTreeDataManager.getLeafCategoryPaths(currentPath).first()
        val categoryItem = categoriesTreeDataManager.getCategoryItem(path)
        _instrumentSymbolsEvent.value =
            Event(categoryItem.instruments.map { (it as InstrumentTO).symbol }.toTypedArray())
        selectedTab = currentPath
    }

    /**
     * Replaces the filters with selectedTab mapped to its index-th leaf and emits that leaf's
     * symbols. Example: for A.B with leaves A.B.C and A.B.D, index 1 gives A.B.D.
     */
    fun selectSymbolAt(index: Int) {
        categoriesTreeDataManager.clearCategoryFilters()
        currentPath = categoriesTreeDataManager.getLeafCategoryPaths(selectedTab).get(index)
        categoriesTreeDataManager.setCategoryFilter(selectedTab, currentPath)

        val categoryItem = categoriesTreeDataManager.getCategoryItem(currentPath)
        _instrumentSymbolsEvent.value =
            Event(categoryItem.instruments.map { (it as InstrumentTO).symbol }.toTypedArray())
    }

}

/*
 * Builds an in-memory tree of categories from the repository's lists and answers lookups on it by
 * dot-separated path. fetchCategoriesTree fills categoriesTreeNodeMap while holding the instance
 * lock, publishes whether anything loaded through emptyStateLiveData, and closes a performance
 * trace. The lookups (getCategoryItem, getChildCategoryNames, getLocalizedCategoryName) walk that
 * map. getLeafCategoryPaths first swaps the requested path for any filter stored with
 * setCategoryFilter, then gathers descendant paths that carry instruments. Access to the tree map
 * is synchronized on the instance; the filter map is not.
 */
package accountswitch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.adapters.PerformanceTracker
import app.categories2.CategoryTreeItem
import app.repository.ListRepository
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.CategoryTreeItemTO
import com.fenvetro.mobtr.api.ListTO

class CategoriesTreeDataManager(
    private val app: CosmosApplication,
    private val repository: ListRepository,
    private val tracePerformanceHelper: PerformanceTracker
) {
    /**
     * Holds top-level nodes only, keyed by full path; children live in each node's own
     * treeNodeMap, and LinkedHashMap keeps the repository's order.
     */
    private var categoriesTreeNodeMap = LinkedHashMap<String, CategoryTreeItem>()
    // False until a tree has loaded, so the lists show their standard tabs before any sign-in.
    private val emptyStateLiveData = MutableLiveData<Boolean>(false)
    /**
     * Maps a parent category path to the path getLeafCategoryPaths should use in its place.
     */
    private val categoryFilterMap = hashMapOf<String, String>()

    /**
     * Recursively turns a transfer object into a CategoryTreeItem and hands the new node's own
     * children map to each child, so the nesting mirrors the source. A node whose path is already
     * in the map replaces the old one. The cast throws ClassCastException if a child is not a
     * CategoryTreeItemTO.
     */
    private fun addCategoryNode(map: HashMap<String, CategoryTreeItem>, categoryTreeItemTO: CategoryTreeItemTO) {
        val childrenList = LinkedHashMap<String, CategoryTreeItem>()
        val rootNode = CategoryTreeItem(
            categoryTreeItemTO.category,
            categoryTreeItemTO.path,
            categoryTreeItemTO.localizedNameKey,
            categoryTreeItemTO.isEmptyCategory,
            categoryTreeItemTO.instruments,
            childrenList
        )
        // The key is the full path, not the last segment, which is why getCategoryItem has to
        // build cumulative keys at every level.
        map[categoryTreeItemTO.path] = rootNode

        categoryTreeItemTO.treeNodeMap.forEach { child ->
            addCategoryNode(childrenList, child as CategoryTreeItemTO)
        }
    }

    /**
     * Depth-first walk. A node whose instruments equal ListTO.EMPTY is treated as a branch and
     * descended; any other node is a leaf and is added only when it is not flagged empty. Example:
     * a with children a.b (instruments) and a.c (instruments, empty=true) yields ["a.b"].
     */
    private fun collectLeafPaths(categoryTreeItem: CategoryTreeItem, list: ArrayList<String>) {
        if (categoryTreeItem.instruments == ListTO.EMPTY) {
            categoryTreeItem.treeNodeMap.keys.forEach {
                val node = categoryTreeItem.treeNodeMap[it] ?: return@forEach
                collectLeafPaths(node, list)
            }
        } else {
            if (!categoryTreeItem.empty) {
                list.add(categoryTreeItem.path)
            }
        }
    }

    @Synchronized
    private fun isCategoriesTreeEmpty() = categoriesTreeNodeMap.isEmpty()

    /**
     * Leaves the filter map and emptyStateLiveData untouched.
     */
    @Synchronized
    fun clearCategoriesTree() {
        categoriesTreeNodeMap.clear()
    }

    /**
     * Nodes are added without clearing first, so a second fetch merges into the existing tree;
     * same-path nodes are replaced.
     */
    suspend fun fetchCategoriesTree() {
        tracePerformanceHelper.startTrace("categories_tree")

        // The suspending repository call stays outside the synchronized block, because a
        // suspension point is not allowed inside one.
        val lists = repository.getLists()
        synchronized(this) {
            lists.forEach {
                addCategoryNode(categoriesTreeNodeMap, it as CategoryTreeItemTO)
            }
        }

        // LiveData.setValue must run on the main thread. The value is true when at least one
        // top-level node exists.
        emptyStateLiveData.setValue(!isCategoriesTreeEmpty())

        // The trace attribute reports "true" when nothing was loaded.
        tracePerformanceHelper.stopTrace(
            "categories_tree",
            "Empty" to isCategoriesTreeEmpty().toString()
        )
    }

    /**
     * Walks the dot-separated category path level by level; segments that are not found are skipped.
     */
    @Synchronized
    fun getCategoryItem(categoryName: String): CategoryTreeItem {
        // The default item's empty category means the walk is still at the top level.
        var categoryTreeItem = CategoryTreeItem()
        var key = ""

        categoryName.split(".").forEach {
            // Keys accumulate: "a.b.c" tries "a", then "a.b", then "a.b.c".
            key += if (key.isNotEmpty()) ".$it" else it

            // A missed segment leaves the current item unchanged, and the next, longer key is
            // tried at the same level. If no key matches, the default item is returned rather than
            // null. Example: "trending_now.popular" finds "trending_now" at the top, then its
            // child "trending_now.popular".
            if (categoryTreeItem.category.isEmpty()) {
                categoryTreeItem = categoriesTreeNodeMap[key] ?: return@forEach
            } else {
                categoryTreeItem = categoryTreeItem.treeNodeMap[key] ?: return@forEach
            }
        }

        return categoryTreeItem
    }

    /**
     * Keys are the children's full paths, and each display name is resolved by a fresh walk from
     * the root.
     */
    fun getChildCategoryNames(parentCategoryName: String): Map<String, String> {
        return getCategoryItem(parentCategoryName).treeNodeMap.keys.associateWith {
            getLocalizedCategoryName(it)
        }
    }

    fun getLocalizedCategoryName(categoryName: String): String {
        return getCategoryDisplayName(getCategoryItem(categoryName))
    }

    /**
     * When the localization service returns an empty text, the category is shown with underscores
     * as spaces, e.g. "trending_now" becomes "trending now".
     */
    fun getCategoryDisplayName(categoryTreeItem: CategoryTreeItem): String {
        val localizedName = app.localizationService.getTextForKey(categoryTreeItem.localizedNameKey)
        if (localizedName.isEmpty()) {
            return categoryTreeItem.category.replace("_", " ")
        }
        return localizedName
    }

    fun getEmptyStateLiveData(): LiveData<Boolean> = emptyStateLiveData

    @Synchronized
    fun getCategoryKeys(): List<String> {
        // Returns only top-level paths.
        return categoriesTreeNodeMap.keys.toList()
    }

    /**
     * Returns list of non empty(with instruments) category paths from given category path.
     */
    fun getLeafCategoryPaths(categoryPath: String): List<String> {
        // A filter registered for this path redirects the leaf search to the filter path.
        val item = if (categoryFilterMap.containsKey(categoryPath)) {
            categoryFilterMap[categoryPath]
        } else {
            categoryPath
        }

        return arrayListOf<String>().apply {
            collectLeafPaths(getCategoryItem(item ?: return@apply), this)
        }
    }

    fun clearCategoryFilters() {
        categoryFilterMap.clear()
    }

    /**
     * A later call for the same parent path overwrites the earlier filter.
     */
    fun setCategoryFilter(patentCategoryPath: String, categoryFilterPath: String) {
        categoryFilterMap[patentCategoryPath] = categoryFilterPath
    }
}

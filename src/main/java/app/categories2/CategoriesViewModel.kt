/*
 * Builds category items from the data manager's boolean LiveData, rebuilding the list on each
 * emission while categories is observed and clearing loading after mapping.
 */
package app.categories2

import accountswitch.CategoriesTreeDataManager
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import category.CategoryItem

open class CategoriesViewModel(private val categoriesTreeDataManager: CategoriesTreeDataManager) : ViewModel() {
    open val loading: ObservableBoolean = ObservableBoolean(true)

    protected open val categoriesData: LiveData<List<CategoryItem>> = Transformations.map(
        categoriesTreeDataManager.getEmptyStateLiveData(),
        this::mapCategoriesList
    )

    val categories: LiveData<List<CategoryItem>>
        get() = categoriesData

    /**
     * A true flag yields one item per category key, with the key's hashCode widened to Long as its
     * id; a false flag yields an empty list.
     */
    private fun mapCategoriesList(emptyCategories: Boolean): List<CategoryItem> {
        return (if (emptyCategories) {
            categoriesTreeDataManager.getCategoryKeys().map { category ->
                CategoryItem(category.hashCode().toLong(), category,
                        categoriesTreeDataManager.getLocalizedCategoryName(category))
            }
        } else emptyList()).also {
            // Runs after either branch, so loading stays true only until the first emission.
            loading.set(false)
        }
    }
}

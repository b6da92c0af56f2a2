package app.categories2

import accountswitch.CategoriesTreeDataManager
import accountswitch.CategoryProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import category.CategoryItem

/**
 * The onboarding's categories: the sample ones (CategoryProvider), shown before any sign-in has
 * fetched the categories tree.
 */
class OnboardingCategoriesViewModel(categoriesTreeDataManager: CategoriesTreeDataManager) : CategoriesViewModel(categoriesTreeDataManager) {
    override val categoriesData: LiveData<List<CategoryItem>> = MutableLiveData(CategoryProvider().buildCategories())

    init {
        loading.set(false)
    }
}

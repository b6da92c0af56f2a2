package ua.gartevan.cosmos.ui.unauthorized.onboarding.search

import app.categories2.CategoriesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.ui.categories.CategoriesFragment

class OnboardingCategoriesFragment: CategoriesFragment() {

    /**
     * Scoped to this fragment, so it is not shared with other categories screens.
     */
    private val categoriesViewModel: CategoriesViewModel by viewModel(
        owner = { ViewModelOwner.from(this) }
    )

    override fun getViewModel(): CategoriesViewModel = categoriesViewModel
}

package ua.gartevan.cosmos.ui.unauthorized.onboarding.search

import app.categories2.CategoriesViewModel
import app.categories2.OnboardingCategoriesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.ui.categories.CategoriesFragment

class OnboardingCategoriesFragment: CategoriesFragment() {

    /**
     * Scoped to this fragment, so it is not shared with other categories screens; it lists the
     * sample categories.
     */
    private val categoriesViewModel: OnboardingCategoriesViewModel by viewModel(
        owner = { ViewModelOwner.from(this) }
    )

    override fun getViewModel(): CategoriesViewModel = categoriesViewModel
}

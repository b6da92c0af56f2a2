/*
 * Turns the base search screen into a read-only onboarding preview. Categories are shown by an
 * onboarding-specific fragment, the hint comes from the localization service, and the toolbar
 * shows a fixed equity string.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding.search

import android.os.Bundle
import android.view.View
import app.binding.adapters.disableTouchRecursively
import app.databinding.OrderFormBinding2
import app.resources.StringIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import ua.gartevan.cosmos.ui.search.SearchFragment

class OnboardingSearchFragment: SearchFragment() {

    override fun showCategories() {
        // Replace swaps out whatever child is in fragmentContainer, so calling this again leaves a
        // single categories fragment.
        childFragmentManager.beginTransaction()
            .replace(
                (binding as OrderFormBinding2).fragmentContainer.id,
                OnboardingCategoriesFragment()
            )
            .commit()
    }

    override fun setupSearchHint() {
        (binding as OrderFormBinding2).searchInput.hint = (activity?.application as CosmosApplication)
            .localizationService
            .getTextForKey("search_hint")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that it covers the full view tree of the search screen.
        disableTouchRecursively(view)
        (binding as OrderFormBinding2).toolbar.setBalance(getString(StringIds.onboardingExpandableToolbarEquity))
    }
}

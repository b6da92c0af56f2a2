/*
 * Hosts the main search screen, logging its opening as the MAIN tab and focusing the query field
 * with a localized hint. It starts with categories in the child container, then swaps between
 * categories and search results whenever the shared view model's queryValid changes. The keyboard
 * is shown when the hint is set up and hidden on every pause. Subclasses can override how the hint
 * is set up and how categories are shown.
 */
package ua.gartevan.cosmos.ui.search

import android.os.Bundle
import android.view.View
import app.R
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.databinding.OrderFormBinding2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.ui.search.MainTab
import app.ui.search.SearchViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.categories.CategoriesFragment
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.KeyboardHelper
import java.util.Locale

/**
 * Shows either categories or search results as a child fragment in the fragment container, chosen
 * by queryValid (a query of two characters or more).
 */
open class SearchFragment : BaseBindingFragment<OrderFormBinding2>() {

    /**
     * Scoped to the host activity rather than this fragment, so its query state outlives this
     * fragment's view.
     */
    private val viewModel: SearchViewModel by sharedViewModel()
    private val analytics: AnalyticsTracker by inject()

    override fun getLayoutId(): Int = R.layout.fragment_main_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent("search_screen", "from" to MainTab.MAIN.name.lowercase(Locale.ROOT))
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideKeyboardFromFocus(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchHint()
        showCategories()
        binding.clearButton.setOnClickListener(this::onClearClicked)
        viewModel.queryValid.observe(viewLifecycleOwner) { onSearchActiveChanged(it) }
        binding.setViewModel(viewModel)
    }

    protected open fun setupSearchHint() {
        binding.searchInput.let { editText ->
            editText.hint = (activity?.application as CosmosApplication).localizationService.getTextForKey("search_hint")
            editText.requestFocus()
            KeyboardHelper.showKeyboardOnFocus(activity)
        }
    }

    private fun onClearClicked(view: View) {
        binding.searchInput.text.clear()
    }

    private fun onSearchActiveChanged(searchActive: Boolean) {
        updateChildFragment(searchActive)
    }

    /**
     * Replaces the child only on a real change: for example, true while results already show does
     * nothing, and false while results show swaps back to categories, so repeated values cause no
     * extra transactions.
     */
    private fun updateChildFragment(searchActive: Boolean) {
        val currentFragment = childFragmentManager.findFragmentById(binding.fragmentContainer.id)

        if (searchActive && currentFragment !is SearchResultFragment) {
            showSearchResults()
        } else if (!searchActive && currentFragment !is CategoriesFragment) {
            showCategories()
        }
    }

    private fun showSearchResults() {
        val fragment = SearchResultFragment()
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }

    protected open fun showCategories() {
        val fragment = CategoriesFragment()
        // The whole arguments Bundle is forwarded only when a deep-link category is present, and
        // this happens on every call, including when a cleared query brings categories back.
        val deepLinkCategory = arguments?.getString("deepLinkCategory")
        if (deepLinkCategory != null) {
            fragment.arguments = arguments
        }
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }

    companion object
}

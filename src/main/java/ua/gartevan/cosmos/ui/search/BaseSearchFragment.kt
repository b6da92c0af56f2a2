/*
 * Base for search screens that list search items, with the concrete screen supplying only its
 * MainTab. The adapter lives only as long as the view: it is built in onViewCreated and fully
 * detached in onDestroyView. Results flow from the view model's results LiveData into the adapter,
 * and favourite taps from the adapter's listener go back to the view model as symbol toggles. The
 * toolbar gives back navigation and a clear action for the query field.
 */
package ua.gartevan.cosmos.ui.search

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.R
import com.fenvetro.dxmarket.client.localization.LocalizationService
import app.databinding.ToolbarSearchBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.search.SearchItemAdapter
import ui.search.SearchItem
import app.ui.search.MainTab
import app.ui.search.SearchViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.KeyboardHelper
import java.util.Locale

abstract class BaseSearchFragment : BaseBindingFragment<ToolbarSearchBinding>(), SearchItemAdapter.SearchItemListener {

    /**
     * Nullable because it exists only between onViewCreated and onDestroyView.
     */
    private var searchAdapter: SearchItemAdapter? = null
    private val localizationService: LocalizationService by inject()
    private val analytics: AnalyticsTracker by inject()
    private val viewModel: SearchViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.fragment_base_search

    /**
     * Used only to build the analytics "from" value.
     */
    abstract fun getSearchType(): MainTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so once per fragment instance rather than per view; Locale.ROOT
        // keeps the lowercase form stable across device locales, so MAIN is always sent as "main".
        analytics.logEvent("search_screen", "from" to getSearchType().name.lowercase(Locale.ROOT))
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while the binding is still usable; unhooking the list,
        // toolbar and adapter listener drops every reference from them back to this fragment, and
        // submitList(null) empties the adapter.
        binding.list.adapter = null
        binding.toolbar.setOnMenuItemClickListener(null)
        searchAdapter?.listener = null
        searchAdapter?.submitList(null)
        searchAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh adapter is made per view because onDestroyView nulls searchAdapter.
        searchAdapter = SearchItemAdapter().apply { listener = this@BaseSearchFragment }

        binding.setViewModel(viewModel)

        binding.toolbar.apply {
            setNavigationOnClickListener(::onNavigationClicked)
            inflateMenu(R.menu.search_toolbar)
            // Must follow inflateMenu, because findItem only finds the item once the menu resource
            // is inflated.
            menu.findItem(R.id.clear_search).title = localizationService.getTextForKey("clear_search_field_menu")
            setOnMenuItemClickListener(::onMenuItemClicked)
        }

        binding.list.apply {
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            adapter = searchAdapter
        }

        // Focus is requested first so the keyboard helper has a focused field to open the keyboard
        // for.
        binding.searchInput.requestFocus()
        KeyboardHelper.showKeyboardOnFocus(activity)

        viewModel.results.observe(viewLifecycleOwner) { onSearchResultsChanged(it) }
    }

    /**
     * Called by the adapter through SearchItemListener; the view model decides whether the symbol
     * is added or removed.
     */
    override fun onFavouriteClicked(instrumentSymbol: String) {
        viewModel.toggleSymbol(instrumentSymbol)
    }

    private fun onNavigationClicked(view: View) {
        KeyboardHelper.hideKeyboard(activity)
        findNavController().navigateUp()
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_search) {
            binding.searchInput.text.clear()
        }
        // Returning false even for clear_search reports the click as not consumed.
        return false
    }

    private fun onSearchResultsChanged(list: List<SearchItem>?) {
        // The safe call covers searchAdapter being null between onDestroyView and the next onViewCreated.
        searchAdapter?.submitList(list)
    }
}

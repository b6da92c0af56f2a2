/*
 * Shows search results as a vertical list with themed dividers, fed from a view model shared with
 * the hosting activity. onViewCreated builds the adapter, makes the fragment its listener and
 * pushes each results emission into it, and onDestroyView undoes those links. An item click saves
 * the instrument arguments in a coroutine, logs an analytics event and navigates on, while a
 * favourite click toggles the symbol in the view model.
 */
package ua.gartevan.cosmos.ui.search

import ui.search.SearchItemAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.resolveThemeDrawable
import app.databinding.RecyclerListBinding
import accountswitch.InstrumentChartManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R
import app.ui.search.SearchNavigation
import app.ui.search.SearchViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment

class SearchResultFragment : BaseBindingFragment<RecyclerListBinding>(), SearchItemAdapter.SearchItemListener {
    private val instrumentChartManager: InstrumentChartManager by inject()
    private val analytics: AnalyticsTracker by inject()
    // Shared with the hosting activity
    private val viewModel: SearchViewModel by sharedViewModel()
    /**
     * Non-null only between setupRecyclerView and onDestroyView.
     */
    private var adapter: SearchItemAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_search_result_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        binding.setItems(viewModel)
    }

    private fun setupRecyclerView() {
        adapter = SearchItemAdapter().also {
            it.listener = this
        }

        binding.bindResults(adapter)
    }

    private fun RecyclerListBinding.bindResults(itemAdapter: SearchItemAdapter?) {
        with(recyclerView) {
            // Inside with(recyclerView) this is the RecyclerView's adapter property, not the
            // fragment field.
            adapter = itemAdapter

            val dividerColor = context.resolveThemeDrawable(R.attr.dividerDrawable)

            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // If the theme attribute resolves to null, the divider keeps its default
                    // drawable.
                    dividerColor?.let {
                        setDrawable(it)
                    }
                }
            )
        }
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, not
        // when the fragment is.
        viewModel.results.observe(viewLifecycleOwner) {
            this@SearchResultFragment.adapter?.submitList(it)
        }
    }

    /**
     * Detaches the adapter and its listener before super so neither keeps a reference to the
     * destroyed view or fragment.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        adapter?.listener = null
        adapter?.submitList(null)
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the destination opened on item click.
        viewModel.resetSelection()
    }

    override fun onItemClicked(instrumentName: String, instrumentSymbol: String) {
        // The save is launched but not awaited, so the navigation below does not wait for it to
        // finish.
        lifecycleScope.launch {
            instrumentChartManager.saveInstrumentArgs(instrumentSymbol, instrumentName, manually = true)
        }

        analytics.logEvent("search_result_item_clicked",
            "instrument_symbol" to instrumentSymbol)

        SearchNavigation.searchAction().let {
            findNavController().navigate(it)
        }
    }

    override fun onFavouriteClicked(instrumentSymbol: String) {
        viewModel.toggleSymbol(instrumentSymbol)
    }
}

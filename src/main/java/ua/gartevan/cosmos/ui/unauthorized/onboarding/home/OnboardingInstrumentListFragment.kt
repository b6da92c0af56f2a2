/*
 * Shows a fixed list of sample instruments in the base instrument list layout. The rows come from
 * SampleInstrumentsSource and are handed straight to the adapter, not loaded through a list view
 * model.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding.home

import android.os.Bundle
import android.view.View
import accountswitch.SampleInstrumentsSource
import app.databinding.RecyclerListBinding2
import app.instrument.list.BaseInstrumentListViewModel
import app.resources.ResourceIds
import instrumentlist.InstrumentAdapter
import ua.gartevan.cosmos.ui.instrument.grid.BaseInstrumentListFragment

class OnboardingInstrumentListFragment: BaseInstrumentListFragment<RecyclerListBinding2>() {

    private val instrumentAdapter: InstrumentAdapter by lazy {
        // Lazy, so the adapter is built on first use with this fragment passed in, and after that
        // the same instance is used for stable ids and submitted lists.
        InstrumentAdapter(this).apply {
            setHasStableIds(true)
        }
    }

    /**
     * Nothing in this class assigns it, so listViewModel returns null here.
     */
    private var cachedListViewModel: BaseInstrumentListViewModel? = null

    private val instrumentSource = SampleInstrumentsSource()

    protected override fun getLayoutId(): Int = ResourceIds.fragmentOnboardingInstrumentList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(binding.recyclerView)
        // Runs after setupRecyclerView, on each view creation, and submits the whole sample list
        // at once.
        instrumentAdapter.submitList(instrumentSource.getSampleInstruments())
    }

    protected override val listViewModel: BaseInstrumentListViewModel? get() = cachedListViewModel

    protected override val adapter: InstrumentAdapter get() = instrumentAdapter
}

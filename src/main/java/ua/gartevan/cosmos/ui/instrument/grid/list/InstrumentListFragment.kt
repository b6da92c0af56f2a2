/*
 * Concrete instrument list screen that builds its view model from fragment arguments and relies on
 * the shared base for click handling and list updates. newInstance writes the type ordinal, a
 * symbol array and an optional path under fixed keys, and the view model factory reads them back
 * under the same keys. Creating the fragment any other way leaves arguments null, which fails when
 * the view model is first accessed.
 */
package ua.gartevan.cosmos.ui.instrument.grid.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.RecyclerListBinding2
import app.instrument.list2.InstrumentListViewModel
import app.resources.R
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import instrumentlist.InstrumentAdapter
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.ui.instrument.grid.BaseInstrumentListFragment

class InstrumentListFragment : BaseInstrumentListFragment<RecyclerListBinding2>() {

    /**
     * Scoped to this fragment; the parameters block runs only when the view model is first
     * created, and a missing type key hands -1 to valueOf.
     */
    private val viewModel: InstrumentListViewModel by viewModel(
        owner = { ViewModelOwner.from(this) },
        parameters = {
            // The view model is built from the arguments set in newInstance
            val args = arguments ?: throw NullPointerException("Arguments cannot be null")

            val type = TradingInstrumentsTypeEnum.valueOf(args.getInt("type_payload", -1))
            val symbols = args.getStringArray("instrument_symbols_payload")
            val path = args.getString("instrument_path")

            parametersOf(type, symbols, path)
        }
    )

    override val listViewModel: InstrumentListViewModel
        get() = viewModel

    /**
     * Stable ids are enabled here, inside the lazy initializer, before setupRecyclerView attaches
     * the adapter, since RecyclerView rejects that change once observers are registered.
     */
    override val adapter: InstrumentAdapter by lazy {
        InstrumentAdapter().apply {
            setHasStableIds(true)
        }
    }

    /**
     * Accessing the view model here creates it if needed, so the fragment must already have its
     * arguments.
     */
    fun setInstrumentSymbols(instrumentSymbols: Array<String>) {
        listViewModel.reloadInstruments(instrumentSymbols)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_instrument_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        // Detaches the adapter from the bound list before the base class clears its listener and
        // stored reference.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base onViewCreated has already set the listener and started observing items, so the
        // adapter may receive data before it is attached.
        setupRecyclerView(binding.recyclerView)
        binding.setListModel(listViewModel)
    }

    companion object {
        fun newInstance(
            type: TradingInstrumentsTypeEnum,
            instrumentSymbols: List<String> = emptyList(),
            instrumentPath: String? = null
        ): Fragment {
            val fragment = InstrumentListFragment()
            val arguments = Bundle()
            // Stored as an ordinal, which must be decoded by the matching valueOf call in the view
            // model parameters.
            arguments.putInt("type_payload", type.ordinal())
            // The default empty list becomes an empty array, so the symbols key is always present.
            val item = instrumentSymbols.toTypedArray()
            arguments.putStringArray("instrument_symbols_payload", item)
            arguments.putString("instrument_path", instrumentPath)
            fragment.arguments = arguments
            return fragment
        }
    }
}

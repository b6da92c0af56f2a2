/*
 * Shows the details of one order. When the view is created it installs the layout's toolbar as the
 * host activity's action bar with an up button, then starts observing the view model's details,
 * then hands the view model to the data binding. Each emitted details item writes its instrument
 * name into the toolbar title.
 */
package ua.gartevan.cosmos.ui.order.details

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.FragmentOrderDetailsBinding
import orderdetails.OrderDetailsItem
import org.koin.androidx.viewmodel.ext.android.getViewModel
import orderdetails.OrderDetailsViewModel
import app.resources.ResourceIds
import ua.gartevan.cosmos.core.BaseBindingFragment

class OrderDetailsFragment : BaseBindingFragment<FragmentOrderDetailsBinding>() {

    // Resolved by the DI container, scoped to this fragment as view model owner
    private val viewModel: OrderDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OrderDetailsViewModel>()
    }

    private fun observeDetails() {
        // Observing with the view lifecycle stops updates once the view is destroyed, so the
        // binding is never written after that.
        viewModel.getDetails().observe(viewLifecycleOwner) {
            bindDetailsText(it)
        }
    }

    private fun bindDetailsText(details: OrderDetailsItem) {
        binding.toolbar.titleText.text = details.instrumentName
    }

    /**
     * The host activity must be an AppCompatActivity, or this cast throws.
     */
    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun getLayoutId(): Int = ResourceIds.fragmentOrderDetails

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        observeDetails()

        binding.setViewModel(viewModel)
    }
}

package ua.gartevan.cosmos.ui.order.details

import viewmodel.a_2
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.FragmentOrderDetailsBinding
import df.b_2
import orderdetails.OrderDetailsItem
import orderdetails.OrderDetailsViewModel
import app.resources.ResourceIds
import ua.gartevan.cosmos.core.BaseBindingFragment

class OrderDetailsFragment : BaseBindingFragment<FragmentOrderDetailsBinding>() {

    // Resolved by the DI container, scoped to this fragment as view model owner
    private val viewModel: OrderDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        b_2.a(this, null, { a_2.b.b(this) }, OrderDetailsViewModel::class, null)
    }

    private fun observeDetails() {
        // Tied to viewLifecycleOwner so the observer goes away with the view, not the longer-lived
        // fragment.
        viewModel.getOrderDetails().observe(viewLifecycleOwner) {
            bindDetailsText(it)
        }
    }

    private fun bindDetailsText(details: OrderDetailsItem) {
        binding.mToolbarBinding.mTitle.text = details.instrumentName
    }

    /**
     * Throws ClassCastException if the host activity is not an AppCompatActivity.
     */
    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.mToolbarBinding.mToolbar)
        supportActionBar?.z(true)
        supportActionBar?.B(true)
    }

    override val layoutId: Int
        get() = ResourceIds.fragmentOrderDetails

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        observeDetails()

        binding.setViewModel(viewModel)
    }
}

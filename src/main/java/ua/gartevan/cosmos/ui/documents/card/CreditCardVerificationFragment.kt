/*
 * Shows the user's credit cards in a spinner and reports the chosen card to this fragment's own
 * view model. The card list comes from a view model owned by the parent fragment, observed for the
 * lifetime of the view and copied into the adapter on each change. The selection callback looks
 * the card up in the adapter by position and forwards the position and the card together. The
 * adapter is built before the observer is attached, because both callbacks read it.
 */
package ua.gartevan.cosmos.ui.documents.card

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.uxcam.UXCam
import app.ui.creditcard.CreditCardSpinnerAdapter
import app.ui.creditcard.CreditCardVerificationViewModel
import app.databinding.DocumentBindingBase
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.resources.ResourceIds
import ua.gartevan.cosmos.ui.documents.BaseVerificationCenterFragment
import app.media.VerificationCenterViewModel

/**
 * Holds credit card verification related views and perform operations related to them
 */
class CreditCardVerificationFragment : BaseVerificationCenterFragment<DocumentBindingBase>(),
    AdapterView.OnItemSelectedListener {

    private lateinit var adapter: CreditCardSpinnerAdapter

    // View model shared with the parent fragment
    private val parentViewModel: VerificationCenterViewModel by lazy {
        // requireParentFragment throws if this fragment is not nested in another, and the lazy
        // delegate defers that check until first use.
        val fragment = requireParentFragment()
        fragment.getViewModel<VerificationCenterViewModel>(null, { ViewModelOwner.from(fragment) }, null)
    }

    /**
     * Created on first access with no locking, and scoped to this fragment rather than to the
     * parent.
     */
    override val viewModel: CreditCardVerificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CreditCardVerificationViewModel>(null, { ViewModelOwner.from(this) }, null)
    }

    override fun getLayoutId(): Int {
        return ResourceIds.fragmentCreditCardVerification
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (adapter.getItem(position) as CreditCardTO?)?.let {
            // A null item is skipped; otherwise the index travels with the card, so picking the
            // third entry sends Pair(2, card).
            viewModel.onCardSelected(Pair(position, it))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let {
            it.viewModel = viewModel
            UXCam.occludeSensitiveView(it.spinner)
        }

        // The adapter must be assigned before observing, since the lateinit adapter is read by the
        // observer and by onItemSelected.
        setupAdapter()
        observeCards()
    }

    private fun setupAdapter() {
        adapter = CreditCardSpinnerAdapter(requireContext()).apply {
            setDropDownViewResource(ResourceIds.creditCardDropdownItem)
            binding.spinner.onItemSelectedListener = this@CreditCardVerificationFragment
            binding.spinner.adapter = this
        }
    }

    private fun observeCards() {
        parentViewModel.creditCards.observe(viewLifecycleOwner, Observer {
            // Clearing first makes each emission replace the list instead of appending to it, so
            // an empty list leaves the spinner empty.
            adapter.clear()
            adapter.addAll(it)
        })
    }

}

/*
 * Shows credit cards in a spinner and reports the chosen card to this fragment's view model as an
 * index and card pair. Card lists arrive from the parent fragment's view model, refill the adapter
 * and, when not empty, select the first card without waiting for the user. Card events published
 * by this fragment's own view model are passed up to the parent view model. The adapter is created
 * before either observer is registered, because the list callback and the selection callback both
 * read it.
 */
package ua.gartevan.cosmos.ui.documents.card

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.uxcam.UXCam
import app.ui.creditcard.CreditCardSpinnerAdapter
import app.ui.creditcard.CreditCardVerificationViewModel
import app.databinding.SpinnerFormBinding2
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import event.EventObserver
import app.resources.ResourceIds
import ua.gartevan.cosmos.ui.documents.BaseVerificationCenterFragment
import app.media.VerificationCenterViewModel

class SimpleCreditCardVerificationFragment : BaseVerificationCenterFragment<SpinnerFormBinding2>(),
    AdapterView.OnItemSelectedListener {

    // View model shared with the parent fragment
    private val parentViewModel: VerificationCenterViewModel by lazy {
            val fragment = requireParentFragment()
            // The owner is the parent fragment, so this resolves to the instance the parent holds,
            // which is what lets setCreditCards reach it.
            fragment.getViewModel<VerificationCenterViewModel>(null, { ViewModelOwner.from(fragment) }, null)
        }

    private lateinit var adapter: CreditCardSpinnerAdapter

    override val viewModel: CreditCardVerificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
            getViewModel<CreditCardVerificationViewModel>(null, { ViewModelOwner.from(this) }, null)
        }

    override fun getLayoutId(): Int {
        return ResourceIds.fragmentSimpleCreditCardVerification
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (adapter.getItem(position) as CreditCardTO?)?.let {
            viewModel.onCardSelected(Pair(position, it))
        }
    }

    /**
     * Clearing the selection sends nothing, so the view model is not told that no card is chosen.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let {
            it.viewModel = viewModel
            UXCam.occludeSensitiveView(it.spinner)
        }

        setupAdapter()
        observeCreditCards()
    }

    private fun setupAdapter() {
        adapter = CreditCardSpinnerAdapter(requireContext()).apply {
            setDropDownViewResource(ResourceIds.creditCardDropdownItem)
            binding.spinner.onItemSelectedListener = this@SimpleCreditCardVerificationFragment
            binding.spinner.adapter = this
        }
    }

    private fun observeCreditCards() {
        // Each emission from the parent is passed to onCreditCardsLoaded through a method
        // reference, for as long as the view exists.
        parentViewModel.creditCards.observe(viewLifecycleOwner, ::onCreditCardsLoaded)

        // Card events from this fragment's view model are handed to the parent view model's
        // setCreditCards.
        viewModel.creditCards.observe(viewLifecycleOwner, EventObserver(parentViewModel::setCreditCards))
    }

    // Shows the loaded cards and preselects the first one
    private fun onCreditCardsLoaded(list: List<CreditCardTO>) {
        adapter.replaceItems(list)

        if (list.isNotEmpty()) {
            // The preselect runs only for a non-empty list: three cards send Pair(0, firstCard),
            // while an empty list makes no call, so any earlier selection stays in the view model.
            viewModel.onCardSelected(Pair(0, list.first()))
        }
    }
}

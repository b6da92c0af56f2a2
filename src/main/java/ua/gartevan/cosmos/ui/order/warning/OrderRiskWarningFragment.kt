/*
 * Shows an order risk warning and lets the user submit text typed into the amount field. Each edit
 * is passed to the view model, and submit sends the field's current text to submitSignature. When
 * the view model's submit event fires, navigation returns to the order entry destination. Setup
 * order in onViewCreated is toolbar, listeners, paste policy, then handing the view model to the
 * binding for its layout expressions.
 */
package ua.gartevan.cosmos.ui.order.warning

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.R
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils
import app.databinding.OrderTicketBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import orderentry.OrderBaseViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment

class OrderRiskWarningFragment : BaseBindingFragment<OrderTicketBinding>() {

    private val viewModel: OrderBaseViewModel by viewModel()

    private val app: CosmosApplication by inject()

    override fun getLayoutId(): Int = R.layout.fragment_order_risk_warning

    /**
     * The submit-event observer is registered in setupListeners with viewLifecycleOwner, so it is
     * removed whenever the view is destroyed and added again with each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupListeners()
        applyPasteSettings()
        binding.setViewModel(viewModel)
    }

    private fun setupListeners() {
        binding.amountEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Kotlin's toString on a null Editable gives the string "null", so the view model
                // always gets a non-null String.
                viewModel.onInputChanged(s.toString())
            }
        })

        binding.buyButton.setOnClickListener(this::onBackClicked)
        binding.sellButton.setOnClickListener(this::onSubmitClicked)

        viewModel.getSubmitEvent().observe(viewLifecycleOwner) { onWarningAccepted(it) }
    }

    /**
     * Pops only the top destination, leaving the order flow one step back without submitting.
     */
    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.submitSignature(binding.amountEdit.text.toString())
    }

    /**
     * inclusive = false keeps the order entry destination on the back stack and removes everything
     * above it, including this warning.
     */
    private fun onWarningAccepted(unit: Unit) {
        findNavController().popBackStack(R.id.order_entry_fragment, false)
    }

    private fun applyPasteSettings() {
        // The feature flag is read once per view creation, so a change takes effect only when the
        // view is recreated.
        val allowPaste = app.properties.isFeatureEnabled("protected_input.allow_paste.enabled")
        MarketsTextFieldUtils.protectedInputAllowPaste(binding.amountEdit, allowPaste)
    }

    private fun setupToolbar() {
        // The cast throws unless the fragment is attached to an AppCompatActivity.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.includedBinding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.includedBinding.titleText.text = viewModel.getLocalizationService().getTextForKey("order_risk_warning_title")
    }
}

/*
 * Runs the forgot-password screen, where the bound view model holds the input. Either the
 * keyboard's Done action or the submit button asks the view model to restore the password. The
 * view model answers through two observed streams: error messages, each shown in a plain dialog,
 * and a success signal. Success shows a dialog whose OK button leaves the screen by popping the
 * back stack. Tapping the action bar subtitle leaves the same way.
 */
package ua.gartevan.cosmos.ui.unauthorized.forgotpassword

import app.binding.adapters.KeyboardHelper
import app.binding.adapters.applyHintTextAppearance
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.databinding.TextInputFormBinding
import event.EventObserver
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.StringIds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import riskwarning.applyCompanyName
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ua.gartevan.cosmos.core.BaseBindingFragment
import unauthorized.ForgotPasswordViewModel
import unauthorized.NavigationActions

class ForgotPasswordFragment : BaseBindingFragment<TextInputFormBinding>() {


    private val app: CosmosApplication by inject()
    private val viewModel: ForgotPasswordViewModel by viewModel()
    private val localizationService: LocalizationService by inject()


    override fun getLayoutId(): Int = ResourceIds.forgotPasswordLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }

    private fun observeState() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // even while the fragment itself lives on.
        viewModel.getErrorMessages().observe(viewLifecycleOwner, EventObserver { message ->
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        })
        viewModel.getRestoreSuccess().observe(viewLifecycleOwner, EventObserver {
            val message = String.format(
                "%s: %s",
                getString(StringIds.emailSentPrefix),
                viewModel.getEmail()
            )
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(localizationService.getTextForKey("cosmos_email_sent"))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _,_ ->
                    findNavController().popBackStack()
                }
                .show()

        })
    }

    private fun setupViews() {
        applyHintTextAppearance(binding.inputLayout, ColorIds.inputHint)
        binding.inputLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Only Done submits and returns true to consume the action; any other action falls
                // through to false, so the field's default handling runs. Unlike the button, this
                // path leaves the keyboard open.
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.restorePassword()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        binding.submitButton.setOnClickListener {
            KeyboardHelper.hideKeyboard(activity)
            viewModel.restorePassword()
        }
        binding.actionBar.subtitleView.setOnClickListener {
            findNavController().popBackStack()
        }
        applyCompanyName(app, binding.labelText)
        // LinkMovementMethod makes any link spans in the label respond to taps.
        binding.labelText.movementMethod = LinkMovementMethod.getInstance()
        binding.setViewModel(viewModel)
    }
}

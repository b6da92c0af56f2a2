/*
 * Shows a dialog for entering a custom server, with a three-field form bound to its own
 * FormViewModel. Once the view is laid out, the Create button gets its own click handler. That
 * handler forwards the form's URL to the SignInViewModel shared with the host and closes the
 * dialog only when the form is valid. Otherwise the dialog stays open for correction.
 */
package ua.gartevan.cosmos.ui.unauthorized.signin.serverselector

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.ThreeInputFieldsBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.SignInViewModel
import ui.FormViewModel

class CustomServerDialog : DialogFragment() {

    private val viewModel: FormViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The doOnLayout callback runs after the dialog has been created and shown, so the dialog
        // cast and getButton lookup succeed there.
        val binding = ThreeInputFieldsBinding.inflate(layoutInflater).apply {
            // Replace the positive button's listener so the dialog only closes on valid input
            root.doOnLayout {
                (dialog as AlertDialog)
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(CreateClickListener())
            }
            setFormViewModel(viewModel)
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("Custom server")
            .setView(binding.root)
            .setPositiveButton("Create", ::onPositiveClick)
            .setNegativeButton("Cancel", null)
            .create()
    }

    private inner class CreateClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // When validation fails nothing happens and the dialog remains visible.
            if (viewModel.isValid()) {
                getSharedViewModel<SignInViewModel>()
                    .changeServer(null, viewModel.url)
                dismiss()
            }
        }
    }

    private fun onPositiveClick(dialog: DialogInterface, anInt: Int) {

    }

    companion object {
        /**
         * ServerSelectorDialog uses this tag when it shows this dialog.
         */
        const val CUSTOM_SERVER_DIALOG_TAG = "CUSTOM_SERVER_DIALOG_TAG"
    }

}

/*
 * Shows the server list from the BuildInfo view model as a single-choice list, with the row at
 * selectedServerIndex checked. Tapping a row stores its position in the view model, and the two
 * header icons trigger reset or refresh. Pressing OK reads the stored index and the API version
 * and passes both to the SignInViewModel shared with the host. Pressing Custom opens
 * CustomServerDialog, which sends its own server to that same shared view model.
 */
package ua.gartevan.cosmos.ui.unauthorized.signin.serverselector

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.ListEditorBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.SignInViewModel
import ui.BuildInfo

class ServerSelectorDialog : DialogFragment() {

    /**
     * Scoped to this fragment, while SignInViewModel is fetched as a shared instance so the choice
     * reaches the sign-in screen.
     */
    private val viewModel: BuildInfo by viewModel()

    private fun onServerSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position is an index into getServerList, because the adapter was built from that
        // list.
        viewModel.selectServer(position)
    }

    private fun onResetClick(view: View) {
        viewModel.reset()
    }

    private fun onRefreshClick(view: View) {
        viewModel.refresh()
    }

    /**
     * For example, tapping the third row stores 2, and OK sends getServerList()[2].
     */
    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        getSharedViewModel<SignInViewModel>()
            .changeServer(
                viewModel.apiVersion.get(),
                viewModel.getServerList()[viewModel.selectedServerIndex])
    }

    /**
     * The empty listener still gives a Cancel button, and pressing it closes the dialog.
     */
    private fun onCancelClick(dialog: DialogInterface, which: Int) {}

    private fun onCustomClick(dialog: DialogInterface, which: Int) {
        // Shown through the parent fragment manager because pressing the neutral button dismisses
        // this dialog.
        CustomServerDialog().show(parentFragmentManager, CustomServerDialog.CUSTOM_SERVER_DIALOG_TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView: ListEditorBinding = ListEditorBinding.inflate(layoutInflater).apply {
            listView.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_single_choice,
                viewModel.getServerList()
            )
            // Pre-checks the previously stored selection when the dialog opens.
            listView.setItemChecked(viewModel.selectedServerIndex, true)
            listView.onItemClickListener = AdapterView.OnItemClickListener(::onServerSelected)
            rightIcon.setOnClickListener(::onResetClick)
            leftIcon.setOnClickListener(::onRefreshClick)
            // Exposes the view model to the layout's bindings, and apiVersion is read back with
            // get() on confirm.
            setModel(viewModel)
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(android.R.string.ok, ::onConfirmClick)
            .setNegativeButton(android.R.string.cancel, ::onCancelClick)
            .setNeutralButton("Custom", ::onCustomClick)
            .setView(dialogView.root)
            .setTitle("Select server and API Version")
            .create()
    }

    companion object
}

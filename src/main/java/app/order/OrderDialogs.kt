/*
 * Shows the order screen's dialogs and opens the deposit screen, using stateless helpers on one
 * object. The two alert builders take their button labels from LocalizationService keys. The
 * selectable sheet hands the caller's listener to a bottom sheet fragment. openDeposit passes a
 * destination to UiEventProvider through a Bundle.
 */
package app.order

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.callbacks.UiEventProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.navigation2.Destination
import app.resources.StringIds
import com.fenvetro.dxmarket.client.localization.LocalizationService
import ua.gartevan.cosmos.utils.ui.SelectableBottomSheetDialogFragment

object OrderDialogs {

fun showMoreFundsDialog(
    context: Context,
    localizationService: LocalizationService,
    moreFundsRequiredMsg: String,
    listener: () -> Unit
) {
    // The dialog is not cancelable, so back or an outside tap cannot close it; only yes or no
    // does, and only yes calls the listener.
    MaterialAlertDialogBuilder(context)
        .setMessage(moreFundsRequiredMsg)
        .setPositiveButton(localizationService.getTextForKey("yes")) { dialog, _ ->
            dialog.dismiss()
            listener()
        }
        .setNegativeButton(localizationService.getTextForKey("no")) { dialog, _ -> dialog.dismiss() }
        .setCancelable(false)
        .show()
}

fun openDeposit(uiEventProvider: UiEventProvider?, url: String) {
    val bundle = Bundle()
    // The destination is sent as the enum constant's name string; with a null provider the bundle
    // is built and then dropped.
    bundle.putString("default_fragment_key", Destination.DEPOSIT.name)
    bundle.putString("deposit_url", url)
    uiEventProvider?.restoreState(bundle)
}

fun showSelectableSheet(
    parentFragmentManager: FragmentManager,
    childFragmentManager: FragmentManager,
    items: List<String>,
    selectedItem: String,
    onItemSelectedListener: (String) -> Unit
) {
    // Shows nothing when the child manager already holds a fragment with this tag.
    if (childFragmentManager.findFragmentByTag(SELECTABLE_BOTTOM_SHEET_DIALOG_TAG) == null) {
        val fragment = SelectableBottomSheetDialogFragment.createInstance(items, selectedItem)
        fragment.onItemSelectedListener = onItemSelectedListener
        fragment.show(childFragmentManager, SELECTABLE_BOTTOM_SHEET_DIALOG_TAG)
    }
}

private const val SELECTABLE_BOTTOM_SHEET_DIALOG_TAG = "SELECTABLE_BOTTOM_SHEET_DIALOG_TAG"

fun showAlert(context: Context, localizationService: LocalizationService, title: String) {
    val builder = MaterialAlertDialogBuilder(context)
    builder.setTitle(title)
    // The icon comes from StringIds.alertIcon; unlike the funds dialog, this one has a single OK
    // button and stays cancelable.
    builder.setIcon(StringIds.alertIcon)
    builder.setPositiveButton(localizationService.getTextForKey("ok")) { dialog, _ -> dialog.dismiss() }
    builder.show()
}
}

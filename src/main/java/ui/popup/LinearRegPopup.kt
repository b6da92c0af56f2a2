/*
 * Builds and shows a cancelable dialog with a custom linear layout holding an optional title, a
 * styled message and up to two buttons. The dialog builder comes from the application's vendor
 * factory. buildDialog must run before showDialog, which attaches click listeners to the stored
 * binding and shows the stored dialog. Calling showDialog first throws, because both lateinit
 * fields are still unset.
 */
package ui.popup

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.PopupLinearRegBinding
import com.fenvetro.dxmobile.cosmos.CosmosApplication

class LinearRegPopup(
    private val app: CosmosApplication,
    private val context: Context
) {

    private lateinit var dialog: AlertDialog
    lateinit var linearRegPopupViewBinding: PopupLinearRegBinding

    /**
     * A null or blank caption hides both the title and its divider, and a null or blank label
     * hides that button, so buttons only appear when labelled.
     */
    private fun createPopupView(
        caption: String?,
        message: Spanned,
        confirm: String?,
        attention: String?
    ): PopupLinearRegBinding {
        val inflater = LayoutInflater.from(context)
        val binding = PopupLinearRegBinding.inflate(inflater, null, false)

        if (caption.isNullOrBlank()) {
            binding.titleDivider.visibility = View.GONE
            binding.title.visibility = View.GONE
        } else {
            binding.title.text = caption
        }

        binding.message.text = message
        if (confirm.isNullOrBlank()) {
            binding.positiveButton.visibility = View.GONE
        } else {
            binding.positiveButton.text = confirm
        }
        if (attention.isNullOrBlank()) {
            binding.negativeButton.visibility = View.GONE
        } else {
            binding.negativeButton.text = attention
        }
        return binding
    }

    /**
     * Because negativeText defaults to "", the negative button stays hidden unless a label is passed.
     * Each call replaces the stored binding and dialog.
     */
    fun buildDialog(
        title: String = "",
        message: Spanned,
        positiveText: String?,
        negativeText: String? = ""
    ): AlertDialog {
        val builder = app
            .vendorFactory
            .newDefaultMessageDisplayer(context)
            .dialogBuilder

        linearRegPopupViewBinding = createPopupView(title, message, positiveText, negativeText)

        builder.setCustomDialogView(linearRegPopupViewBinding.root)

        val dialog = builder
            .setHideTouchOutside(true)
            .setCancelable(true)
            .build()

        this.dialog = dialog
        return dialog
    }

    fun showDialog(
        positiveButtonListener: View.OnClickListener?,
        negativeButtonListener: View.OnClickListener? = null
    ) {
        // A null listener leaves that button's current listener untouched, and listeners go onto
        // whichever binding the latest buildDialog created.
        positiveButtonListener?.let { linearRegPopupViewBinding.positiveButton.setOnClickListener(it) }
        negativeButtonListener?.let { linearRegPopupViewBinding.negativeButton.setOnClickListener(it) }
        dialog.show()
    }

}

/*
 * Inflates the compact edit input layout with container as parent but unattached, and lets callers
 * set the hint on its TextInputLayout.
 */
package orderdetails.views

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding2.EditInputCompactBinding
import com.google.android.material.textfield.TextInputLayout

class HintFieldHolder(container: ViewGroup) {
    /**
     * The root view is reached through binding, since this holder has no getView.
     */
    val binding =
            EditInputCompactBinding.inflate(LayoutInflater.from(container.context), container,
                    false)

    val textInputLayout: TextInputLayout
        get() = binding.inputLayout

    fun setHint(hint: String) {
        binding.inputLayout.hint = hint
    }
}

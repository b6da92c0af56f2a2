/*
 * Inflates the plain edit input layout against container without attaching it, and exposes its
 * TextInputLayout, a hint setter and the root view, which the caller must add to a parent itself.
 */
package orderdetails.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.EditInputPlainBinding
import com.google.android.material.textfield.TextInputLayout

class HintInputLayoutHolder(container: ViewGroup) {
    val binding = EditInputPlainBinding.inflate(
            LayoutInflater.from(container.context), container, false)

    val textInputLayout: TextInputLayout
        get() = binding.inputLayout

    fun setHint(hint: String) {
        binding.inputLayout.hint = hint
    }

    fun getView(): View = binding.root
}

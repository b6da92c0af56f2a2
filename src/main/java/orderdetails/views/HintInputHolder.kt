package orderdetails.views

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding2.EditInputBinding
import com.google.android.material.textfield.TextInputLayout

internal class HintInputHolder(container: ViewGroup) {
    /**
     * The container only supplies layout params; the caller must add binding.root itself.
     */
    val binding =
            EditInputBinding.inflate(LayoutInflater.from(container.context), container, false)

    val textInputLayout: TextInputLayout
        get() = binding.textInputLayout

    fun setHint(hint: String) {
        binding.textInputLayout.hint = hint
    }
}

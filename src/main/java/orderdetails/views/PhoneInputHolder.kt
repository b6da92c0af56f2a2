/*
 * Inflates the dual edit guideline layout against container without attaching it, and exposes its
 * inputLayout as phoneTextInputLayout along with the root view for the caller to add.
 */
package orderdetails.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.DualEditGuidelineBinding
import com.google.android.material.textfield.TextInputLayout

class PhoneInputHolder(container: ViewGroup) {
    val binding =
            DualEditGuidelineBinding.inflate(LayoutInflater.from(container.context), container,
                    false)

    val phoneTextInputLayout: TextInputLayout
        get() = binding.inputLayout

    fun getView(): View = binding.root
}

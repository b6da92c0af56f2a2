/*
 * Inflates the recycler input layout against container without attaching it, and exposes its
 * TextInputLayout and the root view, which the caller must add to a parent.
 */
package orderdetails.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.RecyclerInputBinding
import com.google.android.material.textfield.TextInputLayout

class InputLayoutHolder(container: ViewGroup) {
    val binding =
            RecyclerInputBinding.inflate(LayoutInflater.from(container.context), container, false)

    val textInputLayout: TextInputLayout
        get() = binding.inputLayout

    fun getView(): View = binding.root
}

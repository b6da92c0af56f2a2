package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.DualEditGuidelineBinding

/**
 * The views of a phone question: the code field and the number field side by side. Inflated
 * against the container for its layout params but not attached; the field adds the root.
 */
class PhoneLayout(container: ViewGroup) {
    val binding: DualEditGuidelineBinding =
        DualEditGuidelineBinding.inflate(LayoutInflater.from(container.context), container, false)

    /**
     * The hint of the number field.
     */
    fun setHint(hint: String) {
        binding.inputLayout.hint = hint
    }

    fun getView(): View = binding.root
}

package layouts

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import form.SelectionOption

/**
 * The views of a question answered by one of a few options: a title above a group of radio
 * buttons, one per option, each tagged with its option's key. Not attached; the field adds the
 * root.
 */
class RadioLayout(container: ViewGroup) {
    val binding = Binding(container)

    class Binding(container: ViewGroup) {
        val title = TextView(container.context)
        val radioGroup = RadioGroup(container.context)
        val root: View = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(title)
            addView(radioGroup)
        }
    }

    /**
     * The title is HTML; its links react to taps.
     */
    fun setTitle(title: String) {
        binding.title.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.title.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * One button per option, in order; the one whose key is [currentValue] is checked.
     */
    fun setOptions(options: List<SelectionOption>, currentValue: String?) {
        binding.radioGroup.removeAllViews()
        options.forEach { option ->
            val button = RadioButton(binding.radioGroup.context).apply {
                id = View.generateViewId()
                text = option.displayName
                tag = option.key
            }
            binding.radioGroup.addView(button)
            if (option.key == currentValue) {
                binding.radioGroup.check(button.id)
            }
        }
    }

    fun getView(): View = binding.root
}

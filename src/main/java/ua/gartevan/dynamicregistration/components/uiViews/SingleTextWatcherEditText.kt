package ua.gartevan.dynamicregistration.components.uiViews

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText

/**
 * The text field inside the registration form's input layouts. Its users treat it as a plain
 * text field in a TextInputLayout, which is all it adds to.
 */
class SingleTextWatcherEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {
    private var textWatcher: TextWatcher? = null

    /**
     * Keeps one watcher: a new callback replaces the previous one. It runs after every change of
     * the text, empty text included.
     */
    fun setTextChangeListener(callback: () -> Unit) {
        textWatcher?.let { removeTextChangedListener(it) }
        textWatcher = doAfterTextChanged { callback() }
    }

    /**
     * Sets the text without running the callback, as when a stored answer is shown.
     */
    fun setTextWithNoTextChangeCallback(text: CharSequence?) {
        val watcher = textWatcher
        watcher?.let { removeTextChangedListener(it) }
        setText(text)
        watcher?.let { addTextChangedListener(it) }
    }
}

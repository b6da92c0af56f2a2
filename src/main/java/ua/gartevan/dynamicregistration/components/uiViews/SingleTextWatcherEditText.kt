package ua.gartevan.dynamicregistration.components.uiViews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The text field inside the registration form's input layouts. Its users treat it as a plain
 * text field in a TextInputLayout, which is all it adds to.
 */
class SingleTextWatcherEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr)

package ua.gartevan.cosmos.ui.order.utils

import android.os.Handler
import android.text.TextWatcher
import android.widget.EditText

/** The action the button repeats while held; the repeats run on the handler's thread. */
fun HoldableImageView.setRepeatingAction(action: () -> Unit, handler: Handler) {
    repeatingAction = action
    repeatHandler = handler
}

/**
 * Shows a value the order changed without passing it back to the order: the field's watcher is
 * off while the text is set. editable says whether the user may change the value;
 * moveCursorToEnd puts the cursor after the text.
 */
fun EditText.setTextWithWatcher(text: String, editable: Boolean, watcher: TextWatcher?, moveCursorToEnd: Boolean) {
    watcher?.let { removeTextChangedListener(it) }
    if (this.text.toString() != text) {
        setText(text)
    }
    isEnabled = editable
    if (moveCursorToEnd) {
        setSelection(this.text.length)
    }
    watcher?.let { addTextChangedListener(it) }
}

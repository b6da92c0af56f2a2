/*
 * Holds the observable fields that data binding reads for the alert editor screen. reset clears
 * the value and title text, zeroes both counts and sets selectedIndex back to 1, while levelText,
 * enabled, visible and loading keep their values.
 */
package app.alerts

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

class AlertEditorState {
    val levelText = ObservableField<String>()
    val valueText = ObservableField<String>()
    val titleText = ObservableField<String>()
    val selectedIndex = ObservableInt(1)
    val firstCount = ObservableInt(0)
    val secondCount = ObservableInt(0)
    val enabled = ObservableBoolean(true)
    val visible = ObservableBoolean(false)
    val loading = ObservableBoolean(false)

    fun reset() {
        valueText.set("")
        titleText.set("")
        selectedIndex.set(1)
        firstCount.set(0)
        secondCount.set(0)
    }

    companion object
}

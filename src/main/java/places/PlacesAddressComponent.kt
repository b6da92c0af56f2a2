package places

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import common.ActivityResultHandler
import form.FormField
import form.QuestionType
import orderdetails.views.HintInputHolder

/**
 * The first view of an empty residence-address step: one field for the whole address and, under
 * it, a link to enter the address line by line. Either reports the "google_places_address" answer,
 * after which the step shows its own fields.
 */
class PlacesAddressComponent(private val container: ViewGroup, fragment: Fragment) :
    ActivityResultHandler {

    val inputField = HintInputHolder(container)
    private val manualEntry = TextView(container.context)

    fun bindAddress(
        questions: List<FormField>,
        manualEntryText: String,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        // The address field takes the title of the step's first question as its hint.
        inputField.setHint(questions.firstOrNull()?.title ?: "")
        inputField.binding.textInput.setTextChangeListener {
            listener(
                QuestionType.EDIT_TEXT.value,
                ADDRESS_KEY,
                inputField.binding.textInput.editableText.toString()
            )
        }
        manualEntry.text = manualEntryText
        manualEntry.setOnClickListener {
            listener(QuestionType.EDIT_TEXT.value, ADDRESS_KEY, "")
        }
        container.addView(inputField.getView())
        container.addView(manualEntry)
    }

    /**
     * The component starts no activity of its own, so no result is meant for it.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private companion object {
        const val ADDRESS_KEY = "google_places_address"
    }
}

/*
 * Builds the same age-limited date field on HintInputLayoutHolder, filling the text input from a
 * Material date picker and passing each text change to a callback with the field's type and key.
 * setActivity has to be called before the first tap, since the lateinit activity supplies the
 * fragment manager. bind wires everything and adds the holder's root view to the container last.
 */
package ua.gartevan.dynamicregistration.components.filled

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import form.FormField
import orderdetails.views.HintInputLayoutHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class FilledDateComponent(private val container: ViewGroup) {

    val binding = HintInputLayoutHolder(container)

    private lateinit var fragmentActivity: FragmentActivity

    /**
     * Builds a fresh formatter per call, so no SimpleDateFormat instance is shared; UTC keeps the
     * shown day equal to the picker's UTC-midnight selection.
     */
    fun formatDate(millis: Long): String = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)


    private fun showPicker(picker: MaterialDatePicker<*>, component: FilledDateComponent, view: View) {
        if (picker.isAdded) return
        picker.show(component.fragmentActivity.supportFragmentManager, Companion.toString())
    }

    /**
     * millis is the selected day in epoch millis.
     */
    private fun onDateSelected(component: FilledDateComponent, millis: Long) =
        component.binding.binding.textInput.setText(component.formatDate(millis))

    companion object {
        fun newUtcCalendar(): Calendar =
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear() }
    }

    fun bind(userInput: FormField, listener: (String, String, String) -> Unit) {
        binding.apply {
            setHint(userInput.title)
            binding.inputLayout.setHintAnimationEnabled(false)
            // Hint animation is off only while the stored value is written, so the hint takes its
            // final position without animating; it is turned back on for later edits.
            binding.textInput.setTextWithNoTextChangeCallback(userInput.currentValue)
            binding.inputLayout.setHintAnimationEnabled(true)
        }

        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
        val constraintsBuilder = CalendarConstraints.Builder()

        // Selectable birth dates lie between 30 years ago and the day before 18 years ago
        val calendarBirthDate = newUtcCalendar()
        val today = System.currentTimeMillis()
        calendarBirthDate.timeInMillis = today
        // Example: with now in year Y, month M, day D, this yields Y-18, M, D-1 at now's hour,
        // minute and second; that instant becomes both the last month shown and the exclusive
        // limit of MaxDateValidator.
        calendarBirthDate.set(
            calendarBirthDate.get(Calendar.YEAR) - 18,
            calendarBirthDate.get(Calendar.MONTH),
            calendarBirthDate.get(Calendar.DATE) - 1
        )

        val max18Years = calendarBirthDate.timeInMillis
        constraintsBuilder.setEnd(max18Years)

        // Resets the calendar to now, so the first computation does not carry over; the result is
        // the same day thirty years back, at now's time of day.
        calendarBirthDate.timeInMillis = today
        calendarBirthDate.set(
            calendarBirthDate.get(Calendar.YEAR) - 30,
            calendarBirthDate.get(Calendar.MONTH),
            calendarBirthDate.get(Calendar.DATE)
        )

        val min30Years = calendarBirthDate.timeInMillis
        constraintsBuilder.setStart(min30Years)

        constraintsBuilder.setValidator(
            CompositeDateValidator.allOf(
                listOf(DateValidatorPointForward.from(min30Years), MaxDateValidator(max18Years))
            )
        )

        datePickerBuilder.setCalendarConstraints(constraintsBuilder.build())

        val datePicker = datePickerBuilder.build()

        binding.binding.textInput.setOnClickListener { showPicker(datePicker, this, it) }
        // it is already a Long here because the builder is typed for a single date.
        datePicker.addOnPositiveButtonClickListener {
            onDateSelected(
                this,
                it
            )
        }

        container.addView(binding.binding.root)

        // The value passed on is the full current text rather than a change, so a cleared field
        // reports an empty string.
        binding.binding.textInput.setTextChangeListener {
            val currentValue = binding.binding.textInput.editableText.toString()
            listener.invoke(userInput.type, userInput.uniqueKey, currentValue)
        }
    }

    fun setActivity(context: FragmentActivity) {
        fragmentActivity = context
    }


    class MaxDateValidator(private val maxDate: Long) : CalendarConstraints.DateValidator {

        constructor(parcel: Parcel) : this(parcel.readLong())

        /**
         * Strict comparison: a day whose UTC midnight equals maxDate is rejected.
         */
        override fun isValid(date: Long): Boolean =
            (date < this.maxDate)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(maxDate)
        }

        companion object {
            @JvmField
            val CREATOR = MaxDateValidatorCreator()
        }

        class MaxDateValidatorCreator : Parcelable.Creator<MaxDateValidator> {

            override fun createFromParcel(parcel: Parcel): MaxDateValidator =
                MaxDateValidator(parcel)


            override fun newArray(size: Int) = arrayOfNulls<MaxDateValidator>(size)

        }

    }


}

package app.alerts

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter(integerDigits: Int, decimalDigits: Int) : InputFilter {

    /**
     * With integerDigits 3, a leading 1-9 may be followed by at most two more digits.
     */
    private val pattern = "(([1-9]{1}[0-9]{0,${integerDigits - 1}})?||[0]{1})((\\.[0-9]{0,${decimalDigits}})?)||(\\.)?".toPattern()

    // Builds the text as it would look after the edit and accepts the edit only if that text matches the pattern.
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // This is dest with the replaced range from dstart to dend removed.
        val kept = (dest.toString().substring(0, dstart)) + (dest.toString().substring(dend, dest.toString().length))
        return if (pattern.matcher(
                ((kept.substring(0, dstart)) + source.toString() + (kept.substring(dstart, kept.length))).replace("-", "")
            ).matches()
        ) {
            // Null keeps the edit as typed. An empty string rejects it.
            null
        } else {
            ""
        }
    }
}

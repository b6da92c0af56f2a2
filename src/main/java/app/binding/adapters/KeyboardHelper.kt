/*
 * Hides or shows the soft keyboard through the system InputMethodManager. It targets either the
 * window of a given view or the activity's currently focused view. All methods sit in the
 * companion, so they are called statically. The FragmentActivity variants do nothing when the
 * activity, its focus or the input service is null.
 */
package app.binding.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

class KeyboardHelper {
    companion object {
        /**
         * Needs a non-null activity; a null view makes the call a no-op.
         */
        fun hideKeyboard(activity: Activity, view: View?) {
            view?.let {
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.RESULT_UNCHANGED_SHOWN
                )
            }
        }

        /**
         * Delegates to hideKeyboardFromFocus, so it behaves the same.
         */
        fun hideKeyboard(activity: FragmentActivity?) = hideKeyboardFromFocus(activity)

        /**
         * Attempt to close keyboard, if the currentFocus is an EditText, for example.
         */
        fun hideKeyboardFromFocus(activity: FragmentActivity?) {
            val focusView = activity?.currentFocus
            val inputService = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            // Focus is null when no view holds it, and then nothing is hidden.
            if (focusView != null && inputService != null) {
                val inputMethodManager = inputService as InputMethodManager
                // HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly.
                inputMethodManager.hideSoftInputFromWindow(
                    focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }

        fun showKeyboardOnFocus(activity: FragmentActivity?) {
            val focusView = activity?.currentFocus
            val inputService = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (focusView != null && inputService != null) {
                val inputMethodManager = inputService as InputMethodManager
                // SHOW_IMPLICIT marks this as an implicit request rather than one the user forced.
                inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

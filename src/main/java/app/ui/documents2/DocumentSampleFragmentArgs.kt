/*
 * Reads the single required navigation argument, the document tag, out of a Bundle, and fails fast
 * when it is absent.
 */
package app.ui.documents2

import android.os.Bundle
import androidx.navigation.NavArgs

data class DocumentSampleFragmentArgs(val documentTag: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentSampleFragmentArgs {
            bundle.classLoader = DocumentSampleFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("documentTag")) {
                throw IllegalArgumentException("Required argument \"documentTag\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected separately from a missing key.
            val string = bundle.getString("documentTag") ?: throw IllegalArgumentException("Argument \"documentTag\" is marked as non-null but was passed a null value.")
            return DocumentSampleFragmentArgs(string)
        }
    }
}

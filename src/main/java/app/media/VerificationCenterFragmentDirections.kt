/*
 * Builds the navigation action from the verification center to the document sample screen; the
 * companion factory hides the private action class, which packs the document tag into a Bundle
 * under "documentTag".
 */
package app.media

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

internal class VerificationCenterFragmentDirections private constructor() {
    private data class ActionToDocumentSampleFragment(val documentTag: String) : NavDirections {

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("documentTag", this.documentTag)
                return result
            }

        override fun getActionId(): Int = ViewIds.action_verificationCenterFragment_to_documentSampleFragment
    }

    companion object {
        fun actionToDocumentSample(documentTag: String): NavDirections =
            ActionToDocumentSampleFragment(documentTag)
    }
}

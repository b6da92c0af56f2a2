package common

import android.content.Intent

/**
 * A part of a screen that takes the activity results of the screen it sits on. Every handler sees
 * every result, so each checks the request code itself.
 */
interface ActivityResultHandler {
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)
}

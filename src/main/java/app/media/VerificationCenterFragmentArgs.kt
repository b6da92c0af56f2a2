/*
 * Navigation arguments for the verification center screen, read from a Bundle; a missing
 * "verifyCreditCard" key yields false, matching the constructor default, so an empty Bundle is
 * accepted.
 */
package app.media

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class VerificationCenterFragmentArgs(val verifyCreditCard: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationCenterFragmentArgs {
            bundle.classLoader = VerificationCenterFragmentArgs::class.java.classLoader
            return VerificationCenterFragmentArgs(
                when {
                    bundle.containsKey("verifyCreditCard") -> bundle.getBoolean("verifyCreditCard")
                    else -> false
                }
            )
        }
    }
}

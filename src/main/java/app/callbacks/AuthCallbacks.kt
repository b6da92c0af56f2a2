/*
 * Declares callbacks for logging out and for receiving authentication results.
 */
package app.callbacks

import com.fenvetro.dxmarket.api.authentication.AuthResultTO

interface AuthCallbacks {

    fun logout()

    fun onAuthResult(result: AuthResultTO)

}

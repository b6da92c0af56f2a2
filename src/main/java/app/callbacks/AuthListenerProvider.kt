/*
 * Declares an interface that exposes an AuthListener as a property.
 */
package app.callbacks

import com.fenvetro.dxmarket.client.application.auth.AuthListener

interface AuthListenerProvider {

    val authListener: AuthListener

}

package app.callbacks

import com.fenvetro.dxmarket.client.application.ApplicationStateListener

/**
 * Provider that can return [ApplicationStateListener]
 */
interface ApplicationStateProvider {

    val applicationStateListener: ApplicationStateListener

}

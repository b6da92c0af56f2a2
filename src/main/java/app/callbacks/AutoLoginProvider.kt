package app.callbacks

import com.fenvetro.dxmarket.client.application.auth.AutoLoginPerformer

/**
 * Provider that can return [AutoLoginPerformer]
 */
interface AutoLoginProvider {

    val autoLoginPerformer: AutoLoginPerformer

}

package app.binding.adapters

import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder

/**
 * The app's feature flags: the properties the server sends (PropertiesDataHolder), as BetFragment
 * reads them through DataHolders.
 */
object FeatureFlags {
    fun forApp(app: CosmosApplication): PropertiesDataHolder = DataHolders.getPropertiesDataHolder(app)
}

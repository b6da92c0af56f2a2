/*
 * Supplies CampaignsViewModel with two optional campaign resolvers and the current loading state,
 * and also receives screen-state callbacks from those resolvers.
 */
package app.campaigns

import com.fenvetro.dxmobile.cosmos.ScreenStateListener
import com.fenvetro.dxmobile.cosmos.ui.campaigns.InternalCampaignsResolver
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsResolverV2

interface CampaignsHelper : ScreenStateListener {
    val resolverV1: InternalCampaignsResolver?
    val resolverV2: InternalCampaignsResolverV2?
    val isCampaignsLoading: Boolean
}

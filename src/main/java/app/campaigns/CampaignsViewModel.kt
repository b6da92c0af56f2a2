/*
 * Picks between two campaign resolver generations using the internal_campaign.message.enabled
 * feature flag, then drives the chosen one by wiring listeners, starting a fetch and handling
 * results. init must run before the other methods, which return false while no resolver is set.
 * The flag is read again on every call, so each query goes to whichever resolver the flag
 * currently selects, and that one may be null.
 */
package app.campaigns

import androidx.lifecycle.ViewModel
import app.binding.adapters.DataHolders
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.campaigns.InternalCampaignsResolver
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsResolverV2
import com.fenvetro.dxmobile.cosmos.ui.listeners.OnFetchListener
import login.DialogHandlers

class CampaignsViewModel(
    private val app: CosmosApplication,
    dialogHandlers: DialogHandlers?,
    private val helper: CampaignsHelper,
) : ViewModel() {

    /**
     * Created once per view model and attached to whichever resolver init selects. It captures the
     * constructor's dialogHandlers for onFetchResult.
     */
    private val messagesChangedListener = OnFetchListener { onFetchResult(dialogHandlers) }

    private var resolverV1: InternalCampaignsResolver? = null
    private var resolverV2: InternalCampaignsResolverV2? = null

    fun init(customerId: String) {
        if (!DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
            resolverV1 = helper.resolverV1
            resolverV1?.apply {
                setMessagesChangedListener(messagesChangedListener)
                setScreenStateListener(helper)
                setCustomerId(customerId)
            }
            // A fetch starts only when the helper reports that no load is already in progress.
            if (!helper.isCampaignsLoading) {
                resolverV1?.fetchCampaigns()
            }
        } else {
            resolverV2 = helper.resolverV2
            resolverV2?.apply {
                setMessagesChangedListener(messagesChangedListener)
                setScreenStateListener(helper)
                initViewModel()
            }
            if (!helper.isCampaignsLoading) {
                resolverV2?.getAllowedCampaignMessages()
            }
        }
    }

    fun hasMessagesToShow(): Boolean {
        return if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
            // Comparing with true turns a missing resolver or a null result into false.
            resolverV2?.handleFetchResult() == true
        } else {
            resolverV1?.handleFetchResult() == true
        }
    }

    fun isBannerVisible() = if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
        resolverV2?.isBannerShowing == true
    } else {
        resolverV1?.isBannerShowing() == true
    }

    private fun onFetchResult(dialogHandlers: DialogHandlers?) {
        if (DataHolders.getPropertiesDataHolder(app).isFeatureEnabled("internal_campaign.message.enabled")) {
            val campaignPriority = resolverV2?.campaignPriority
            // Priority 10 is handled at once, any other after the current dialog closes
            if (campaignPriority != null && campaignPriority == 10) {
                resolverV2?.handleFetchResult()
            } else {
                // Without dialog handlers or a dialog manager, the deferred handling is skipped
                // entirely.
                dialogHandlers?.dialogManager?.performActionAfterDialogClose { handleV2FetchResult() }
            }
        } else {
            val campaignPriority = resolverV1?.getCampaignPriority()
            if (campaignPriority != null && campaignPriority == 10) {
                resolverV1?.handleFetchResult()
            } else {
                dialogHandlers?.dialogManager?.performActionAfterDialogClose { handleV1FetchResultAfterClose() }
            }
        }
    }

    private inline fun handleV2FetchResult() = resolverV2?.handleFetchResult() == true

    private inline fun handleV1FetchResult() = resolverV1?.handleFetchResult() == true

    private inline fun handleV1FetchResultAfterClose() = resolverV1?.handleFetchResult() == true

}

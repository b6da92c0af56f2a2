/*
 * Creates its service once, at construction, and forwards both requests to it. Results come back
 * through the view model's allowedCampaignsResponse, not as return values.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.repositories

import android.content.Context

import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsDataViewModel
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.service.InternalCampaignsService
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.service.InternalCampaignsServiceImpl

class InternalCampaignsDataRepository(
    context: Context,
    internalCampaignsDataViewModel: InternalCampaignsDataViewModel
) {
    private val internalCampaignsService: InternalCampaignsService

    init {
        internalCampaignsService =
            InternalCampaignsServiceImpl(context, internalCampaignsDataViewModel)
    }

    fun getAllowedCampaignMessages() {
        internalCampaignsService.getAllowedCampaignMessages()
    }

    /**
     * The service discards the server's reply, so callers get no confirmation that the interaction
     * was recorded.
     */
    fun sendUserInteraction(clientInteractionType: String, campaignId: String) {
        internalCampaignsService.sendUserInteraction(clientInteractionType, campaignId)
    }
}

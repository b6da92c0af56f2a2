/*
 * Sends campaign requests; replies are delivered elsewhere, not returned.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.service

interface InternalCampaignsService {
    fun getAllowedCampaignMessages()
    fun sendUserInteraction(clientInteractionType: String, campaignId: String)
}

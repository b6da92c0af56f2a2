package com.fenvetro.dxmobile.cosmos.ui.campaignsv2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.repositories.CampaignsRepository
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.repositories.CampaignsRepositoryImpl
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.repositories.InternalCampaignsDataRepository
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse

/**
 * View model for internal campaigns.
 * Used to load campaign messages and to send the user's interactions with a shown campaign.
 */
class InternalCampaignsDataViewModel(application: Application) :
        AndroidViewModel(application) {

    /**
     * Holds the campaigns body; getRepository reads its current value.
     */
    val campaignsJson: MutableLiveData<String> = MutableLiveData()
    val allowedCampaignsResponse: MutableLiveData<FreeFormResponse> = MutableLiveData()
    private val internalCampaignsDataRepository: InternalCampaignsDataRepository =
            InternalCampaignsDataRepository(
                    application.applicationContext,
                    this
            )

    /**
     * Requests allowed campaign messages.
     */
    fun getAllowedCampaignMessages() {
        internalCampaignsDataRepository.getAllowedCampaignMessages()
    }

    /**
     * @return Allowed Campaigns repository.
     */
    internal fun getRepository(): CampaignsRepository {
        // Each call builds a new repository from the campaignsJson value at that moment, so call
        // it after that value is set.
        return CampaignsRepositoryImpl(
                campaignsJson.value
        )
    }


    /**
     * Send user response.
     *
     * @param clientInteractionType [ClientInteractionType]
     * @param campaignId            Campaign id.
     */
    fun sendUserInteraction(clientInteractionType: String, campaignId: String) {
        // The interaction type arrives as a plain string; the resolver passes a
        // ClientInteractionType name.
        internalCampaignsDataRepository.sendUserInteraction(clientInteractionType, campaignId)
    }

}

/*
 * Sends the two campaign calls to the server as FreeFormAction requests with small JSON bodies.
 * The allowed-campaigns reply is pushed into the view model's allowedCampaignsResponse LiveData,
 * while the interaction-audit reply is dropped. Each call builds a fresh action and listener, so
 * nothing is kept between calls.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.service

import android.content.Context

import com.fenvetro.dxmarket.client.DXMarketApplication
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.InternalCampaignsDataViewModel
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse
import com.fenvetro.mobtr.model.LiveObject

import org.json.JSONObject

class InternalCampaignsServiceImpl(
        val context: Context,
        val internalCampaignsDataViewModel: InternalCampaignsDataViewModel
) : InternalCampaignsService {

    /**
     * Rebuilt on every read, and each read calls getFirstLoginAndReset, so read it only while
     * building a request. The context must be the DXMarketApplication or the cast throws. It
     * yields, for example, {"isFirstLogin":true}.
     */
    private val allowedCampaignsBodyRequestJson: String
        get() {
            val isFirstLogin = CosmosUtils.getFirstLoginAndReset(context as DXMarketApplication)
            val jsonObject = JSONObject()
            jsonObject.put(
                "isFirstLogin",
                isFirstLogin
            )
            return jsonObject.toString()
        }

    /**
     * For ("CLOSE", "42") this gives {"type":"CLOSE","campaignId":"42"}.
     */
    private fun getUserInteractionsBodyRequestJson(
        clientInteractionType: String,
        campaignId: String
    ): String {
        val jsonObject = JSONObject()
        jsonObject.put(
            "type",
            clientInteractionType
        )
        jsonObject.put(
            "campaignId",
            campaignId
        )
        return jsonObject.toString()
    }

    /**
     * The body getter runs when setBody is called, before execute, so the first-login flag is read
     * at that point.
     */
    override fun getAllowedCampaignMessages() {
        FreeFormAction(
            AndroidActionData(
                context,
                FifoUIEventPerformer()
            ),
            object : SimpleLiveObjectListener() {
                override fun dataChanged(liveObject: LiveObject) {
                    val freeFormResponse = liveObject.current as FreeFormResponse
                    // This uses setValue, not postValue, so the callback must run on the main
                    // thread. The cast assumes the response is a FreeFormResponse.
                    internalCampaignsDataViewModel.allowedCampaignsResponse.setValue(freeFormResponse)
                }
            }
        )
            .setBody(allowedCampaignsBodyRequestJson)
            .setRequestPath("/dxmobile/getAllowedCampaignMessagesCall")
            .execute()
    }

    override fun sendUserInteraction(clientInteractionType: String, campaignId: String) {
        FreeFormAction(
            AndroidActionData(
                context,
                FifoUIEventPerformer()
            ),
            object : SimpleLiveObjectListener() {
                // Empty because the audit reply is not used.
                override fun dataChanged(liveObject: LiveObject) {
                }
            }
        )
            .setBody(getUserInteractionsBodyRequestJson(clientInteractionType, campaignId))
            .setRequestPath("/dxmobile/auditClientCampaignInteractionCall")
            .execute()
    }

}

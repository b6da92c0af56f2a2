/*
 * Supplies campaigns as an observable list that callers can watch for changes.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.repositories

import androidx.lifecycle.LiveData

import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel

interface CampaignsRepository {
    fun getCampaignsData(): LiveData<List<CampaignDataModel>>
}

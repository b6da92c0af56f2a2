/*
 * Parses a campaign list from the JSON string given at construction. It exposes the list through
 * one LiveData that every call shares.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel
import com.google.gson.reflect.TypeToken

import com.google.gson.Gson

open class CampaignsRepositoryImpl(private val json: String?) : CampaignsRepository {
    private val campaignsLiveData = MutableLiveData<List<CampaignDataModel>>()

    override fun getCampaignsData(): LiveData<List<CampaignDataModel>> {
        try {
            val listType = object : TypeToken<List<CampaignDataModel>>() {}.type
            val mapper = Gson()
            val list: List<CampaignDataModel> =
                    mapper.fromJson(json, listType) as List<CampaignDataModel>

            // setValue needs the main thread. A null or malformed json throws before this line, so
            // the previous value, initially null, stays in place.
            campaignsLiveData.setValue(list)

        } catch (e: Exception) {
            // parsing errors are ignored
        }
        return campaignsLiveData
    }
}

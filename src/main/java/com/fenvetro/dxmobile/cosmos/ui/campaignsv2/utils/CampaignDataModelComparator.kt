/*
 * Orders campaigns by descending priority and breaks ties by ascending start date.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.utils

import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel

class CampaignDataModelComparator : Comparator<CampaignDataModel> {

    override fun compare(left: CampaignDataModel, right: CampaignDataModel): Int {
        // Comparing right to left puts priority 5 ahead of priority 2.
        val priorityDifferent = right.priority.compareTo(left.priority)
        return if (priorityDifferent == 0) {
            left.campaignStartDate.compareTo(right.campaignStartDate)
        } else {
            priorityDifferent
        }
    }
}

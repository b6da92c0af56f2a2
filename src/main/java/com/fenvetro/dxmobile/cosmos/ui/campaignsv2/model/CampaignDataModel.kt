/*
 * Holds one campaign's display settings as Gson parses them from JSON in CampaignsRepositoryImpl.
 * Fields missing from the JSON keep the defaults given here.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model

import com.fenvetro.dxmarket.client.util.TextUtils

class CampaignDataModel {
    val id: String? = null
    val contentUrl: String? = null
    val campaignContentType: String? = null
    val action: String? = null
    val actionUrl: String? = null
    val delayedDisplayTime = 0
    val firstLogin = false
    val displayInterval = 0
    val closeButton = false
    val closeButtonDelay = 0
    val imageUrl: String? = null
    val duration: Int = 0
    val firstLoginDisplay = false
    val widthPercentage = 0
    val width = 0
    val heightPercentage = 0
    val height = 0
    val marginHeight = 0
    val priority = 0
    val campaignStartDate: Long = 0
    val displayCount = 0
    val opacity = 0
    val openTicketId: String? = null
    /**
     * Depends only on id, so an entry with settings but no id still counts as empty.
     */
    val isEmpty: Boolean
        get() = TextUtils.isEmpty(id)
}

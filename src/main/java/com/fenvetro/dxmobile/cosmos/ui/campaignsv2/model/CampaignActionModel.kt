/*
 * Names the action types a campaign can carry; both the type and the url are mutable and nullable.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model

class CampaignActionModel(var type: String?, var url: String?) {
    companion object {
        const val SWITCH_TO_LIVE = "SWITCH_ACCOUNT_TYPE_LIVE"
        const val SWITCH_TO_DEMO = "SWITCH_ACCOUNT_TYPE_DEMO"
        const val EXTERNAL = "EXTERNAL"
        const val INTERNAL = "INTERNAL"
    }
}

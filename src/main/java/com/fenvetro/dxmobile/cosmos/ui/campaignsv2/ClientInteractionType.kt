package com.fenvetro.dxmobile.cosmos.ui.campaignsv2

/**
 * Types of user interaction with a campaign popup.
 */
enum class ClientInteractionType {
    /**
     * The resolver sends these constant names unchanged as the interaction type.
     */
    CLOSE_BUTTON, CLOSE_WINDOW, AUTO_CLOSE, CLICK_IMAGE
}

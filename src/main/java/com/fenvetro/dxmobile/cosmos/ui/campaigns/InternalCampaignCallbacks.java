package com.fenvetro.dxmobile.cosmos.ui.campaigns;

/**
 * Hears what happens to a campaign popup: shown, tapped, closed with its button, or hidden when
 * its time ran out.
 */
public interface InternalCampaignCallbacks {

    void onShow();

    void onClick();

    void onCloseButtonClick();

    void onAutoHide();
}

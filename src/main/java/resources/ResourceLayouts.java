/*
 * Republishes the internal_campaign_popup layout id as internalCampaignPopup.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Layout resource ids.
 */
public final class ResourceLayouts {

	public static final int internalCampaignPopup = R.layout.internal_campaign_popup;
}

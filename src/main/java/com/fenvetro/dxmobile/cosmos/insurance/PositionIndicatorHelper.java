/*
 * Shows or hides a guard icon on a position row based on the position's insurance. When the icon
 * is shown, its accessibility description is set to the formatted expiry.
 */
package com.fenvetro.dxmobile.cosmos.insurance;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.util.InsuranceUtils;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;

import app.resources.StringIds;

/**
 * The trade-guard mark of a position row: shown while the position is insured, with the insurance's
 * expiry as its description.
 */
public class PositionIndicatorHelper {

    private final MarketsApplication app;
    private final Context context;

    public PositionIndicatorHelper(MarketsApplication app, Context context) {
        this.app = app;
        this.context = context;
    }

    public void updateView(ImageView guard, PositionTO position) {
        // The position must be non-null. Its insurance value goes to InsuranceUtils, which decides
        // whether it counts as enabled.
        if (InsuranceUtils.isInsuranceEnabledForPosition(position.getInsurance())) {
            guard.setVisibility(View.VISIBLE);
            guard.setContentDescription(context.getString(StringIds.insuranceExpiresText,
                    InsuranceUtils.getFormattedDate(context, position.getInsurance())));
        } else {
            // Setting GONE here resets an icon that an earlier call on the same view made visible.
            guard.setVisibility(View.GONE);
        }
    }
}

/*
 * Reads the long and short labels and the insurance close message from Android string resources
 * through the held Context. The formatted amount is passed as the format argument of the insurance
 * message.
 */
package com.fenvetro.dxmobile.cosmos.ui.position;

import android.content.Context;

import com.fenvetro.dxmarket.client.model.position.PositionsStringBuilderHelper;

import app.resources.StringIds;

public class DefaultPositionsStringBuilderHelper implements PositionsStringBuilderHelper {

    private Context context;

    public DefaultPositionsStringBuilderHelper(Context context) {
        this.context = context;
    }

    @Override
    public String getInsuranceClosePositionMessage(String formattedMinPrice) {
        return context.getString(StringIds.insuranceClosePositionMessage, formattedMinPrice);
    }

    @Override
    public String getLong() {
        return context.getResources().getString(StringIds.longLabel);
    }

    @Override
    public String getShort() {
        return context.getResources().getString(StringIds.shortLabel);
    }
}

/*
 * Writes the text of a value-based alert row, choosing the string resource by alert type and
 * filling it with the alert's value.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;
import app.resources.ViewIds;

class ValueAlertListItemViewHolder extends AlertListItemViewHolder {

    private final TextView descriptionView;

    public ValueAlertListItemViewHolder(View itemView) {
        super(itemView);
        descriptionView = (TextView) itemView.findViewById(ViewIds.ALERT_TEXT);
    }

    private String preparePercentValue(AlertTO alert) {
        // Same value text as for a price, with a percent sign appended.
        return LongDecimal.toString(alert.getValue()) + "%";
    }

    private String preparePriceValue(AlertTO alert) {
        return LongDecimal.toString(alert.getValue());
    }

    @Override
    public void updateView(AlertTO alert) {
        // Price reach shows the plain value, while daily change and the two sentiment types show
        // it as a percentage. Any other type leaves the text as it was.
        AlertTypeEnum type = alert.getType();
        if (AlertTypeEnum.PRICE_REACH.equals(type)) {
            descriptionView.setText(context.getString(StringIds.PRICE_REACH_ALERT, preparePriceValue(alert)));
        } else if (AlertTypeEnum.DAILY_CHANGE.equals(type)) {
            descriptionView.setText(context.getString(StringIds.DAILY_CHANGE_ALERT, preparePercentValue(alert)));
        } else if (AlertTypeEnum.HIGH_SENTIMENT_LONG.equals(type)) {
            descriptionView.setText(context.getString(StringIds.HIGH_SENTIMENT_LONG_ALERT, preparePercentValue(alert)));
        } else if (AlertTypeEnum.HIGH_SENTIMENT_SHORT.equals(type)) {
            descriptionView.setText(context.getString(StringIds.HIGH_SENTIMENT_SHORT_ALERT, preparePercentValue(alert)));
        }
    }
}

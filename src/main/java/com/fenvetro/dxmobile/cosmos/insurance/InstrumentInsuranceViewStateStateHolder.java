package com.fenvetro.dxmobile.cosmos.insurance;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.util.InsuranceUtils;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The trade-guard offer of an instrument row: the layout shows the offer's price while the
 * instrument offers insurance, and is hidden otherwise.
 */
public class InstrumentInsuranceViewStateStateHolder {

    private final LinearLayout layout;
    private final TextView offerView;
    private final Context context;
    private final MarketsApplication app;

    public InstrumentInsuranceViewStateStateHolder(LinearLayout layout, Context context, MarketsApplication app) {
        this.layout = layout;
        this.context = context;
        this.app = app;
        offerView = layout.findViewById(ViewIds.insuranceOfferTextId);
    }

    /**
     * The offer is a LongDecimal price in the account currency.
     */
    public void setInsuranceOffer(long insuranceOffer) {
        if (!InsuranceUtils.isInsuranceAvailable(insuranceOffer)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        offerView.setText(context.getString(StringIds.insuranceOfferText,
                app.getAccount() != null ? app.getAccount().formatCurrency(insuranceOffer) : LongDecimal.toString(insuranceOffer)));
    }
}

package com.fenvetro.dxmobile.cosmos.ui.deposit.wiretransfer;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;

/**
 * Shows how to deposit by wire transfer: the bank details of the client's company (localized text
 * "wire_transfer_details", HTML), or a general note when the company has none.
 */
public class WireTransferViewHolder extends SimpleViewHolder {

    public WireTransferViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);
        String details = getApp().getLocalizationService()
                .getTextWithDefault("wire_transfer_details", context.getString(R.string.wire_transfer_details_default));
        TextView detailsView = new TextView(context);
        detailsView.setText(Utils.fromHtml(details));
        detailsView.setMovementMethod(LinkMovementMethod.getInstance());
        ((ViewGroup) view).addView(detailsView);
    }
}

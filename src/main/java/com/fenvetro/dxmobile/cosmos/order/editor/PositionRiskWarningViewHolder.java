/*
 * Builds the warning screen in code: a text view with the brand's localized HTML warning (or the
 * bundled default text) and a continue button. Pressing continue first flags the order editor data
 * holder and then sends the close event, so the flag is already set when the screen closes.
 */
package com.fenvetro.dxmobile.cosmos.order.editor;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;

import app.binding.adapters.DataHolders;

/**
 * The risk warning shown before a position is opened (the brand's text "position_risk_warning"
 * when it has one). Continuing lets the order editor place the order once the screen closes.
 */
public class PositionRiskWarningViewHolder extends SimpleViewHolder {

    public PositionRiskWarningViewHolder(Context context, View view, UIEventListener listener) {
        super(context, view, listener);
        // The view passed in must be a ViewGroup, or the casts below throw. The text is added
        // first and the button second.
        TextView warning = new TextView(context);
        warning.setText(Utils.fromHtml(getApp().getLocalizationService().getTextWithDefault(
                "position_risk_warning", context.getString(R.string.position_risk_warning_text))));
        // Needed so that links in the HTML text respond to taps.
        warning.setMovementMethod(LinkMovementMethod.getInstance());
        Button continueButton = new Button(context);
        continueButton.setText(R.string.position_risk_warning_continue);
        continueButton.setOnClickListener(v -> {
            // The cast assumes the application is a MarketsApplication.
            DataHolders.Companion.getOrderEditorDataHolder((MarketsApplication) getApp()).setMakeOrderAfterRiskWarning(true);
            onEvent(new CloseFragmentEvent(this, false));
        });
        ((ViewGroup) view).addView(warning);
        ((ViewGroup) view).addView(continueButton);
    }
}

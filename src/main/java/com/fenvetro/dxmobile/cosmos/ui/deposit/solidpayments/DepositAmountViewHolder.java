/*
 * Builds an amount form in code inside the given view: a digits-only field, the allowed range, a
 * hidden error line and a continue button. On continue, submit checks the typed value against the
 * minimum and maximum from DepositAmountsDataHolder. An out-of-range value shows the error; an
 * in-range one starts CosmosDepositUrlAction. When that action reports its result, the holder
 * closes its fragment and sends a DepositRequestedEvent with the returned cashier url.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.solidpayments;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction;
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsDataHolder;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO;
import com.fenvetro.mobtr.model.LiveObject;

import app.binding.adapters.DataHolders;

/**
 * Lets the client type the amount to deposit (within the account's smallest and largest deposit),
 * then asks for the cashier page for it and opens that.
 */
public class DepositAmountViewHolder extends SimpleViewHolder {

    /**
     * Read on each submit; errorView is shown or hidden by it.
     */
    private final EditText amountField;
    private final TextView errorView;

    /**
     * The view must be a ViewGroup, because the cast below fails otherwise. A non-null amount
     * pre-fills the field.
     */
    public DepositAmountViewHolder(Context context, View view, UIEventListener listener, String amount) {
        super(context, view, listener);
        ViewGroup container = (ViewGroup) view;
        DepositAmountsDataHolder holder = getDataHolder();

        amountField = new EditText(context);
        // Number class only, so the keyboard offers digits without sign or decimal point; submit
        // still parses the text defensively.
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountField.setHint(R.string.deposit_amount_hint);
        if (amount != null) {
            amountField.setText(amount);
        }
        TextView rangeView = new TextView(context);
        // The range is formatted once from the holder's values at construction; later changes to
        // the holder do not update this line.
        rangeView.setText(context.getString(R.string.deposit_amount_range, holder.getMinAmount(), holder.getMaxAmount()));
        errorView = new TextView(context);
        errorView.setVisibility(View.GONE);
        Button continueButton = new Button(context);
        continueButton.setText(R.string.deposit_amount_continue);
        // Each click runs submit, which reads the holder afresh.
        continueButton.setOnClickListener(v -> submit());

        container.addView(amountField);
        container.addView(rangeView);
        container.addView(errorView);
        container.addView(continueButton);
    }

    private DepositAmountsDataHolder getDataHolder() {
        // Looked up each time instead of cached, so submit sees the holder's current limits and
        // account.
        return DataHolders.Companion.getDepositAmountsDataHolder((MarketsApplication) getApp());
    }

    /**
     * Validates the typed amount and either shows the range error or requests the cashier url for
     * it.
     */
    private void submit() {
        DepositAmountsDataHolder holder = getDataHolder();
        String text = amountField.getText().toString().trim();
        long value;
        try {
            // Empty text becomes -1, which falls below any non-negative minimum and so is rejected
            // by the range check.
            value = TextUtils.isEmpty(text) ? -1 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            // Covers text that is not a whole number and values beyond the long range, such as
            // "99999999999999999999"; both become -1.
            value = -1;
        }
        // Both ends are inclusive. With a minimum of 100 and a maximum of 5000, "100" and "5000"
        // pass, while "99" and "5001" show the error.
        if (value < holder.getMinAmount() || value > holder.getMaxAmount()) {
            errorView.setText(getContext().getString(R.string.deposit_amount_out_of_range, holder.getMinAmount(), holder.getMaxAmount()));
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // Clears an error left by an earlier failed try.
        errorView.setVisibility(View.GONE);
        // Sends the trimmed text, not the parsed number, so "0250" is requested as "0250". The
        // account id comes from the same holder as the limits.
        new CosmosDepositUrlAction(getContext(), null, text, false, holder.getTradingAccountId(),
                new SimpleLiveObjectListener() {
                    @Override
                    public void dataChanged(LiveObject liveObject) {
                        // The action's live object is expected to hold a DepositUrlResponseTO; the
                        // cast fails on anything else.
                        DepositUrlResponseTO response = (DepositUrlResponseTO) liveObject.getCurrent();
                        // The fragment is closed first, then the returned deposit url is
                        // requested, both through this holder's listener.
                        onEvent(new CloseFragmentEvent(DepositAmountViewHolder.this, true));
                        onEvent(new DepositRequestedEvent(DepositAmountViewHolder.this, response.getDepositUrl()));
                    }
                }).execute();
    }
}

/*
 * Drives a first-deposit form made of an amount field, a description and deposit and cancel
 * buttons. The amount is checked against minimum and maximum amounts from
 * DepositAmountsDataHolder, and the description shows the amount multiplied by the active leverage
 * ratio. The TextWatcher normalizes each edit and calls updateDescription, which validates through
 * checkError (toggling the button and the error text) and redraws the description.
 * setDataFromObject supplies the leverage when a LeverageResponseTO arrives and re-runs the same
 * update for the current amount. The deposit button closes the screen, then either opens full
 * registration with the typed amount stored or requests a deposit URL for that amount and trading
 * account.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.util.FormatTextUtils;
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.signup.DepositSignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.ViewIds;
import app.resources.StringIds;

import app.binding.adapters.DataHolders;

public class FirstDepositCySecViewHolder extends SimpleViewHolder {
    private final TextView depositHeaderView;
    private final TextView depositDescView;
    private final TextView depositErrorView;
    private final TextView depositCurrencyView;
    private final TextView depositBottomView;
    private final EditText depositInputField;
    private final Button depositButton;
    private final TextView depositCancelButton;

    /**
     * Multiplier for the required-deposit text; it stays 0 until an active leverage item arrives,
     * so until then the description shows zero.
     */
    private long leverageRatio;
    private String leverageValue = "";

    private final View.OnClickListener buttonsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs for every click, before the button is identified.
            hideKeyboard();

            if (v.getId() == depositButton.getId()) {
                onEvent(new CloseFragmentEvent(FirstDepositCySecViewHolder.this, true));
                DepositSignUpDataHolder signUpDataHolder = DataHolders.Companion.getDepositSignUpDataHolder(getApp());
                // When personal data is still needed, the typed amount is stored in the sign-up
                // holder and full registration is opened instead of a URL request.
                if (signUpDataHolder.isPersonalDataRequired()) {
                    signUpDataHolder.setRequestedDepositAmount(depositInputField.getText().toString());
                    onEvent(new OpenFullRegistrationEvent(this, true, false));
                } else {
                    onEvent(new DepositUrlRequestEvent(FirstDepositCySecViewHolder.this)
                            .setOpenAmount(depositInputField.getText().toString())
                            .setTradingAccountId(getDataHolder().getTradingAccountId()));
                }
            } else if (v.getId() == depositCancelButton.getId()) {
                onEvent(new CloseFragmentEvent(this, true));
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        // Last accepted text; used both to undo rejected edits and to keep the watcher from
        // reacting to its own setText calls.
        private String beforeText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String afterText = s.toString();

            // updateInput calls setText, which re-enters this method; beforeText is already
            // updated before that call, so the nested pass sees equal text and does nothing.
            if (!afterText.equals(beforeText)) {
                if (afterText.length() > 0) {
                    if (!FormatTextUtils.isDecimal(afterText)) {
                        // Text that isDecimal rejects is replaced by the last accepted text, and
                        // the amount is validated again from it.
                        updateInput(beforeText);
                        updateDescription(Integer.valueOf(beforeText));
                    } else {
                        // Parsing and printing again strips leading zeros: typing "0050" gives 50,
                        // and the field is rewritten to "50".
                        int newAmount = Integer.valueOf(afterText);
                        afterText = String.valueOf(newAmount);
                        beforeText = afterText;
                        if (!afterText.equals(s.toString())) {
                            updateInput(afterText);
                        }
                        updateDescription(newAmount);
                    }
                } else {
                    // Clearing the field writes "0"; the nested pass parses it, stores "0" as
                    // beforeText and updates the description, and then this pass updates it again
                    // with 0.
                    updateInput("0");
                    updateDescription(0);
                }
            }
        }

        private void updateInput(String text) {
            depositInputField.setText(text);
            depositInputField.setSelection(depositInputField.getText().length());
        }
    };

    public FirstDepositCySecViewHolder(Context context, View rootView, UIEventListener eventListener) {
        super(context, rootView, eventListener);
        depositHeaderView = rootView.findViewById(ViewIds.depositHeader);
        depositHeaderView.setText(context.getString(StringIds.depositHeaderText, getApp().getLinksProvider().getBrandName()));

        depositDescView = rootView.findViewById(ViewIds.depositDescription);
        depositErrorView = rootView.findViewById(ViewIds.depositError);
        depositCurrencyView = rootView.findViewById(ViewIds.depositCurrency);
        depositCurrencyView.setText(context.getString(
                StringIds.depositCurrencyText,
                ManageAccountUtils.getAccountCurrencySymbol(getApp(), getDataHolder().getTradingAccountId())
        ));
        depositBottomView = rootView.findViewById(ViewIds.depositBottom);
        depositInputField = rootView.findViewById(ViewIds.depositInput);
        depositButton = rootView.findViewById(ViewIds.depositButton);
        depositCancelButton = rootView.findViewById(ViewIds.depositCancel);
        depositCancelButton.setPaintFlags(depositCancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        depositButton.setOnClickListener(buttonsClickListener);
        depositCancelButton.setOnClickListener(buttonsClickListener);

        // The watcher is attached before the default amount is written, so that setText runs the
        // usual validation and description update for the starting value.
        depositInputField.addTextChangedListener(textWatcher);
        depositInputField.setText(String.valueOf(getDefaultAmount()));
    }

    private void checkError(int currentAmount) {
        // Both bounds are inclusive; with min 100 and max 10000, amounts 100 and 10000 enable the
        // button, while 50 and 10001 disable it and show an error.
        boolean amountInBounds = currentAmount <= getMaxAmount() && currentAmount >= getMinAmount();
        depositButton.setEnabled(amountInBounds);
        if (amountInBounds) clearError(); else showError(currentAmount);
    }

    private void clearError() {
        depositErrorView.setVisibility(View.GONE);
    }

    private DepositAmountsDataHolder getDataHolder() {
        return DataHolders.Companion.getDepositAmountsDataHolder(getApp());
    }

    private int getDefaultAmount() {
        return getDataHolder().getDefaultAmount();
    }

    private int getMaxAmount() {
        return getDataHolder().getMaxAmount();
    }

    private int getMinAmount() {
        return getDataHolder().getMinAmount();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(depositInputField.getWindowToken(), 0);
    }

    private void leverageUpdated() {
        // Runs validation and the description again for the field's current amount, so the new
        // ratio shows at once.
        updateDescription(Integer.valueOf(depositInputField.getText().toString()));
        depositBottomView.setText(getContext().getString(StringIds.depositLeverageText, leverageValue));
    }

    private void showError(int currentAmount) {
        String errorMessage;
        // Only the message for the bound that is crossed is set; the bound is formatted with the
        // trading account's currency pattern and the app's separator.
        if (currentAmount > getMaxAmount()) {
            errorMessage = ValueFormatUtils.formatCurrency(
                    LongDecimal.compose(getMaxAmount()),
                    ManageAccountUtils.getCurrencyFormatPattern(getApp(), getDataHolder().getTradingAccountId()),
                    ValueFormatUtils.separator(getApp())
            );
            depositErrorView.setText(getContext().getString(StringIds.depositAmountAboveMax, errorMessage));
        } else if (currentAmount < getMinAmount()) {
            errorMessage = ValueFormatUtils.formatCurrency(
                    LongDecimal.compose(getMinAmount()),
                    ManageAccountUtils.getCurrencyFormatPattern(getApp(), getDataHolder().getTradingAccountId()),
                    ValueFormatUtils.separator(getApp())
            );
            depositErrorView.setText(getContext().getString(StringIds.depositAmountBelowMin, errorMessage));
        }

        depositErrorView.setVisibility(View.VISIBLE);
    }

    private void updateDescription(int depositAmount) {
        checkError(depositAmount);
        // An int times a long is computed as a long, so the product cannot overflow int; for
        // example, 200 at ratio 30 gives 6000, which is passed to LongDecimal.compose.
        long requiredDepositDecimal = LongDecimal.compose(depositAmount * leverageRatio);
        String requiredDepositText = ValueFormatUtils.formatCurrency(requiredDepositDecimal,
                ManageAccountUtils.getCurrencyFormatPattern(getApp(), getDataHolder().getTradingAccountId()),
                ValueFormatUtils.separator(getApp()));
        depositDescView.setText(getContext().getString(StringIds.depositDescriptionText, requiredDepositText));
    }

    @Override
    protected CosmosApplication getApp() {
        // Narrows the return type to CosmosApplication for the calls made in this class.
        return (CosmosApplication) super.getApp();
    }

    @Override
    public void setDataFromObject(Object data) {
        if (data instanceof LeverageResponseTO) {
            ListTO items = ((LeverageResponseTO) data).getLeverageList();
            // Takes the first active item only; if none is active, the previous ratio and value
            // stay, and the texts are still refreshed.
            for (int index = 0; index < items.size(); index++) {
                LeverageItemTO item = (LeverageItemTO) items.get(index);
                if (item.isActive()) {
                    leverageRatio = item.getRatio();
                    leverageValue = item.getValue();
                    break;
                }
            }
            leverageUpdated();
        }
    }
}

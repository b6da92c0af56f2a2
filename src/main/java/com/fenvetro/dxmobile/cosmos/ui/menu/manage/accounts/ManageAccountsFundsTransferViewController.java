/*
 * Builds a transfer form in code on top of the funds_transfer_layout root: two spinners over the
 * ids of the client's REAL accounts, an amount field and a submit button. The account ids come
 * from the shared manage-accounts data holder. A click reads the chosen pair and amount, skips
 * incomplete or same-account input, and posts the rest as a free-form request while a progress
 * indication shows. On success it confirms, fires FetchManageAccountsDataEvent and writes the
 * fresh accounts back into the data holder; on error it shows the server's ErrorTO.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.event.FetchManageAccountsDataEvent;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObject;

import app.binding.adapters.DataHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves money between the client's real trading accounts: from one, to another, an amount; the
 * accounts are reloaded once the server took the transfer.
 */
public class ManageAccountsFundsTransferViewController extends DetailsViewController {

    public ManageAccountsFundsTransferViewController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.funds_transfer_layout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        return new GenericViewHolder[]{new TransferViewHolder(getContext(), root)};
    }

    /**
     * Keeps the holder's order and drops every account that is not REAL, so A1 (REAL), D1 (DEMO),
     * A2 (REAL) gives [A1, A2]. It runs only when the view holder is built, so an open form's
     * spinners keep the ids they started with.
     */
    private List<String> getRealAccountIds() {
        List<String> ids = new ArrayList<>();
        for (ManageAccountsTO account : DataHolders.Companion.getManageAccountsDataHolder((MarketsApplication) getApp()).getManageAccountsList()) {
            if (account.getTradingAccountType() == TradingAccountTypeEnum.REAL) {
                ids.add(account.getPlatformAccountId());
            }
        }
        return ids;
    }

    private class TransferViewHolder extends SimpleViewHolder {

        TransferViewHolder(Context context, View root) {
            super(context, root, ManageAccountsFundsTransferViewController.this);
            // Both spinners share one id list, and the target starts on the second entry so the
            // default pair differs: [A1, A2, A3] gives from A1, to A2. With a single account both
            // show it, and transfer returns early.
            List<String> accounts = getRealAccountIds();
            Spinner from = newAccountSpinner(context, accounts);
            Spinner to = newAccountSpinner(context, accounts);
            if (accounts.size() > 1) {
                to.setSelection(1);
            }
            EditText amount = new EditText(context);
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setHint(R.string.funds_transfer_amount);
            Button submit = new Button(context);
            submit.setText(R.string.funds_transfer_submit);
            // The lambda reads the selections and the trimmed amount at click time, not when the
            // view is built.
            submit.setOnClickListener(v -> transfer((String) from.getSelectedItem(), (String) to.getSelectedItem(),
                    amount.getText().toString().trim()));

            // The widgets are appended after whatever the layout already holds, so the layout's
            // root must be a ViewGroup or this cast fails.
            ViewGroup container = (ViewGroup) root;
            container.addView(label(context, R.string.funds_transfer_from));
            container.addView(from);
            container.addView(label(context, R.string.funds_transfer_to));
            container.addView(to);
            container.addView(amount);
            container.addView(submit);
        }

        private TextView label(Context context, int textId) {
            TextView label = new TextView(context);
            label.setText(textId);
            return label;
        }

        private Spinner newAccountSpinner(Context context, List<String> accounts) {
            Spinner spinner = new Spinner(context);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, accounts));
            return spinner;
        }

        private void transfer(String fromAccount, String toAccount, String amount) {
            // getSelectedItem is null when there are no real accounts, and equal ids or a blank
            // amount also stop here, with no message. The amount goes on as the typed text without
            // being parsed; the input type only restricts what can be typed.
            if (fromAccount == null || toAccount == null || fromAccount.equals(toAccount) || amount.isEmpty()) {
                return;
            }
            MapTO params = new MapTO();
            params.put("fromAccountId", fromAccount);
            params.put("toAccountId", toAccount);
            params.put("amount", amount);
            // The indication is shown before the request and hidden first thing in the callback,
            // on success and on error alike.
            showDefaultIndication();
            new FreeFormAction(new AndroidActionData(getContext(), getPerformer()), new SimpleLiveObjectListener() {
                @Override
                public void dataChanged(LiveObject liveObject) {
                    hideDefaultIndication();
                    FreeFormResponse response = (FreeFormResponse) liveObject.getCurrent();
                    // Only an error equal to ErrorTO.EMPTY counts as success; any other error is
                    // shown to the user.
                    if (ErrorTO.EMPTY.equals(response.getErrorTO())) {
                        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(R.string.funds_transfer_done);
                        getPerformer().fireEvent(new FetchManageAccountsDataEvent(TransferViewHolder.this)
                                .addListener(new SimpleLiveObjectListener() {
                                    @Override
                                    public void dataChanged(LiveObject accounts) {
                                        // The listener detaches on the first answer, so the holder
                                        // is written once per transfer.
                                        accounts.removeLiveObjectListener(this);
                                        // The new figures replace those of a creation's answer too.
                                        ManageAccountsResponse response = (ManageAccountsResponse) accounts.getCurrent();
                                        // The accounts page builds its rows from this holder's
                                        // list.
                                        ManageAccountsDataHolder holder = DataHolders.Companion.getManageAccountsDataHolder((MarketsApplication) getApp());
                                        holder.setManageAccountsList(response.getAccounts());
                                        holder.setManageAccountsResponse(response);
                                    }
                                }));
                    } else {
                        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(response.getErrorTO());
                    }
                }
            }).setRequestPath("/dxmobile/fundsTransferCall").setParams(params).execute();
        }
    }
}

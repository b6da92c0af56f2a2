/*
 * Holds the state of the revoke-method tab: the chosen account and method live in
 * RevokeMethodDataHolder, and the uploaded document for each method lives in
 * RevokeBaseMethodDataHolder. When the withdrawal info comes, applyInfo hands the accounts that
 * have methods to the account chooser. A choice of account then reaches onAccountChanged, which
 * fills the method chooser, and a choice of method reaches onMethodChanged, which shows the
 * document row and enables the button. Because the holders outlive the view, a rebuilt view shows
 * the same choices again.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.tabs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.DataHolderAware;
import com.fenvetro.dxmobile.cosmos.withdrawal.callbacks.AccountChooserCallbacks;
import com.fenvetro.dxmobile.cosmos.withdrawal.callbacks.MethodChooserCallbacks;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeBaseMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeMethodRestoreDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.BrowseWithdrawalDocumentEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.RevokeMethodActionEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.WithdrawalDocumentUploadedEvent;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab revoking a withdrawal method: an account that has methods, then one of its methods, are
 * chosen; a cancellation document may be uploaded for it; the revoke button (enabled once a method
 * is chosen) asks for the revoke, which the screen confirms first.
 */
public class RevokeMethodTabViewHolder extends CosmosTabViewHolder implements AccountChooserCallbacks, MethodChooserCallbacks {

    /**
     * Set in onViewCreated, so null until the pager first builds the page.
     */
    private AccountChooseHandler accountChooser;
    private MethodChooseHandler methodChooser;
    private TextView documentNameView;
    private View documentLayout;
    private View revokeButton;

    /**
     * Given the first chance at events while this tab is current, so it only claims the document
     * upload this tab started.
     */
    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(WithdrawalDocumentUploadedEvent event) {
            WithdrawalMethodTO method = getDataHolder(RevokeMethodDataHolder.class).getMethod();
            // With no method chosen there is nothing to attach the document to, so returning false
            // leaves the event unhandled by this tab.
            if (method == null) {
                return false;
            }
            // The document is stored per method, keyed by the method, with the id of the last
            // document uploaded through the documents holder and the name given by the event.
            getDataHolder(RevokeBaseMethodDataHolder.class).setDocument(method,
                    DataHolders.Companion.getDocumentsDataHolder(app).getLastUploadedDocumentId(), event.getName());
            // The name view exists only once the view is built; when it is not, onMethodChanged
            // reads the stored name back later.
            if (getView() != null) {
                documentNameView.setText(event.getName());
            }
            return true;
        }
    };

    public RevokeMethodTabViewHolder(DataHolderAware dataHolderAware, CosmosApplication app, Context context,
            UIEventListener listener) {
        super(dataHolderAware, app, context, listener);
    }

    @Override
    public UIEventProcessor getProcessor() {
        return processor;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.withdrawalRevokeMethodTab;
    }

    @Override
    protected void onViewCreated(View view) {
        accountChooser = new AccountChooseHandler(this, view, app);
        methodChooser = new MethodChooseHandler(this, view);
        // When an account has no methods, the method spinner is disabled instead of showing an
        // empty list.
        methodChooser.setDisabledIfEmpty();
        documentLayout = view.findViewById(ViewIds.documentLayoutId);
        documentNameView = (TextView) view.findViewById(ViewIds.documentNameId);
        revokeButton = view.findViewById(ViewIds.revokeButtonId);
        view.findViewById(ViewIds.browseDocumentButtonId).setOnClickListener(v -> {
            // Marks the revoke state for restore before the document browser takes over the
            // screen.
            getDataHolder(RevokeMethodRestoreDataHolder.class).markForRestore();
            fireEvent(new BrowseWithdrawalDocumentEvent(this, DocumentTypeEnum.PAYMENT_METHOD_CANCELLATION, false));
        });
        revokeButton.setOnClickListener(v -> {
            // The button is enabled only while a method is chosen (see onMethodChanged).
            WithdrawalMethodTO method = getDataHolder(RevokeMethodDataHolder.class).getMethod();
            fireEvent(new RevokeMethodActionEvent(this, method.getType()));
        });
        // Applies the stored method to the new view, so the document row, its name and the button
        // match what was chosen before the view was rebuilt.
        onMethodChanged(getDataHolder(RevokeMethodDataHolder.class).getMethod());
    }

    /**
     * Only accounts with at least one method are offered; the one chosen before stays chosen.
     */
    @Override
    protected void applyInfo(GetWithdrawalInfoResponse info) {
        List<TradingAccountTO> accounts = new ArrayList<>();
        // Elements come back typed as Object here, so each one is cast.
        for (Object account : info.getTradingAccounts()) {
            if (!((TradingAccountTO) account).getMethods().isEmpty()) {
                accounts.add((TradingAccountTO) account);
            }
        }
        accountChooser.applyData(accounts, getDataHolder(RevokeMethodDataHolder.class).getAccount());
        if (accounts.isEmpty()) {
            // No account is left to choose (its last method revoked), so neither is a method.
            methodChooser.applyData(new ArrayList<>());
        }
    }

    @Override
    public void onAccountChanged(TradingAccountTO account) {
        // The account is saved first, and the method is replaced below, so the holder never keeps
        // a method from another account.
        RevokeMethodDataHolder holder = getDataHolder(RevokeMethodDataHolder.class);
        WithdrawalMethodTO previous = holder.getMethod();
        holder.setAccount(account);
        List<WithdrawalMethodTO> methods = new ArrayList<>();
        WithdrawalMethodTO kept = null;
        for (Object method : account.getMethods()) {
            methods.add((WithdrawalMethodTO) method);
            // Methods are compared by payment-method id because they come from the new info. If
            // the previous id is 7 and the account lists ids 3 and 7, the new object with id 7 is
            // kept.
            if (previous != null && previous.getPaymentMethodId().equals(((WithdrawalMethodTO) method).getPaymentMethodId())) {
                kept = (WithdrawalMethodTO) method;
            }
        }
        holder.setMethod(kept);
        // Something is preselected only when a method was kept or there is a single method, which
        // is then selected as the first. With two or more methods and none kept, the hint shows
        // and no method is chosen.
        methodChooser.setHaveDefaultSelection(kept != null || methods.size() == 1);
        methodChooser.applyData(methods, kept);
    }

    @Override
    public void onMethodChanged(WithdrawalMethodTO method) {
        // Null, from the hint entry or an emptied list, clears the stored method. The document row
        // is then hidden, its name blanked and the button disabled.
        getDataHolder(RevokeMethodDataHolder.class).setMethod(method);
        documentLayout.setVisibility(method == null ? View.GONE : View.VISIBLE);
        documentNameView.setText(method == null ? "" : getDataHolder(RevokeBaseMethodDataHolder.class).getDocumentName(method));
        revokeButton.setEnabled(method != null);
    }
}

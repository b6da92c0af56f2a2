/*
 * Runs the manage-withdrawal screen: it fetches withdrawal info when started, turns add, revoke
 * and document-browse UI events into server actions, and reacts to their responses. A nested event
 * processor handles four event types, and most of them build an action with the shared listener
 * field. The listener is this controller between onStart and onStop and null otherwise. Responses
 * arrive in dataChangedImpl, which clears the matching data holders on success and either
 * refetches or opens the make-withdrawal flow. On failure it shows a dialog. An indication manager
 * shows a loading indicator while the data is not up to date.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddMoneyBookersMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddNetellerMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.AddWireTransferMethodResponse;
import com.fenvetro.dxmarket.api.withdrawal.automatic.RevokePaymentMethodResponse;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.docs.event.ChooseDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddMethodRestoreDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddNetellerDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddSkrillDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddWireTransferDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.ManageWithdrawalDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeBaseMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeMethodRestoreDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.AddMethodActionEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.BrowseWithdrawalDocumentEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalInfoEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenMakeWithdrawalEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.RevokeMethodActionEvent;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.AddMoneyBookersMethodAction;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.AddNetellerMethodAction;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.AddWireTransferMethodAction;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.GetWithdrawalInfoAction;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.RevokeWithdrawalMethodAction;
import com.fenvetro.mobtr.api.BaseEnum;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.inject.InjectKt;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;
import kotlin.Lazy;
import kotlin.Pair;

import java.util.Locale;

class ManageWithdrawalViewController extends DetailsViewController {
    /**
     * Resolved on first getValue, which happens only when an analytics event is first logged.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);
    /**
     * Handed to every action at construction; it holds this controller only between onStart and
     * onStop.
     */
    private LiveObjectListener listener;
    /**
     * Consulted first by onEvent; each handler returns true, so its four event types never reach
     * the superclass.
     */
    private UIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(GetWithdrawalInfoEvent event) {
            // The response comes back through the listener into dataChangedImpl, and success is
            // handled elsewhere.
            new GetWithdrawalInfoAction(new AndroidActionData(getContext(), getPerformer()), listener).execute();
            return true;
        }

        @Override
        public boolean process(RevokeMethodActionEvent event) {
            // When dialogs may not be shown, the event is still consumed and nothing is revoked.
            if (MessageDisplayer.isDisplayAllowed(getContext())) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                        .setTitle(StringIds.revokeTitle)
                        .setMessage(StringIds.revokeMessage)
                        .setPositiveButtonMessage(StringIds.revokeConfirm)
                        .setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is sent whether or not a method type is set; only
                                // the analytics call needs the type.
                                sendRevokeMethodRequest();
                                if (event.getChosenMethodType() != null) {
                                    sendPaymentMethodsEvent(event.getChosenMethodType().name().toLowerCase(Locale.ROOT), "revoke");
                                }
                            }
                        })
                        .setNegativeButtonMessage(StringIds.cancelButton)
                        .build().show();
            }
            return true;
        }

        @Override
        public boolean process(AddMethodActionEvent event) {
            // A null type consumes the event without sending anything or logging.
            BaseEnum chosenMethodType = event.getChosenMethodType();
            if (chosenMethodType != null) {
                if (WithdrawalMethodEnum.MONEY_BOOKERS.equals(chosenMethodType)) {
                    sendAddMoneyBookersMethodRequest();
                } else if (WithdrawalMethodEnum.NETELLER.equals(chosenMethodType)) {
                    sendAddNetTellerMethodRequest();
                } else if (WithdrawalMethodEnum.WIRE_TRANSFER.equals(chosenMethodType)) {
                    sendAddWireTransferMethodRequest();
                }
                // Logged for any non-null type, including one that matches none of the three
                // branches above; for example NETELLER gives the method "neteller" with the action
                // "new".
                sendPaymentMethodsEvent(chosenMethodType.name().toLowerCase(Locale.ROOT), "new");
            }
            return true;
        }

        @Override
        public boolean process(BrowseWithdrawalDocumentEvent event) {
            // Resets the shared documents holder's id and records the requested type and manual
            // flag before the chooser opens. The tag passed in the event identifies this fragment
            // to the chooser.
            DataHolders.Companion.getDocumentsDataHolder(getApp()).setDocumentId("");
            DataHolders.Companion.getDocumentsDataHolder(getApp()).setSelectedDocument(event.getDocumentType());
            DataHolders.Companion.getDocumentsDataHolder(getApp()).setManual(event.isManual());
            getPerformer().fireEvent(new ChooseDocumentEvent(this, ManageWithdrawalFragment.TAG));
            return true;
        }
    };

    /**
     * Created during field initialisation, so it uses the context set up by the superclass
     * constructor.
     */
    private DefaultIndicationManagerImpl indicationManager = new DefaultIndicationManagerImpl(getContext(), this);

    public ManageWithdrawalViewController(Context context) {
        super(context);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.manageWithdrawalLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{new ManageWithdrawalViewHolderProvider(getContext(), view, this)};
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Falls back to the superclass only for events the local processor does not consume.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // Hides the indicator only if it is shown, which pairs with the guard in
        // becomeNotUpToDate.
        if (indicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must be set before the fetch below, because the action captures the listener when it is
        // built.
        listener = this;
        // Goes through onEvent, so the processor's GetWithdrawalInfoEvent handler runs and info is
        // refetched on every start.
        onEvent(new GetWithdrawalInfoEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Actions built after this point get a null listener.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider listens to the app's documents holder from its construction; the screen
        // gone, a later screen's provider takes the uploads.
        if (getViewHolders() != null) {
            // Index 0 is the ManageWithdrawalViewHolderProvider created in newViewHolders, which
            // registered itself in its constructor.
            DataHolders.Companion.getDocumentsDataHolder(getApp()).removeListener(getViewHolders()[0]);
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject objectName) {
        if (!indicationManager.isIndicationShown()) {
            showDefaultIndication();
        }
    }

    /**
     * Only the already-exists code produces a dialog; any other add-method error code is ignored
     * here.
     */
    private void handleAddMethodErrorResponse(ErrorTO errorTO) {
        if (errorTO.getErrorCode().equals("error_withdrawal_payment_account_already_exists")) {
            if (MessageDisplayer.isDisplayAllowed(getContext())) {
                getApp().getVendorFactory()
                        .newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                        .setTitle(getApp().getLocalizationService().getTextForKey("auto_withdrawal_method_conflict"))
                        .setMessage(getApp().getLocalizationService().getTextForKey("auto_withdrawal_method_conflict_text"))
                        .setDefaultPositiveButton()
                        .build().show();
            }
        }
    }

    /**
     * Reads the form fields from the Skrill holder and sends them as a MoneyBookers add request.
     */
    private void sendAddMoneyBookersMethodRequest() {
        AddSkrillDataHolder holder = getDataHolder(AddSkrillDataHolder.class);
        new AddMoneyBookersMethodAction(new AndroidActionData(getContext(), getPerformer()), listener)
                .seteMail(holder.getEmail())
                .setBeneficiaryName(holder.getBeneficiaryName())
                .setComment(holder.getComment())
                .setDocumentId(holder.getDocumentId())
                .execute();
    }

    /**
     * Reads the Neteller id, beneficiary, comment and document id from the Neteller holder.
     */
    private void sendAddNetTellerMethodRequest() {
        AddNetellerDataHolder holder = getDataHolder(AddNetellerDataHolder.class);
        new AddNetellerMethodAction(new AndroidActionData(getContext(), getPerformer()), listener)
                .setNetTellerId(holder.getId())
                .setBeneficiaryName(holder.getBeneficiaryName())
                .setComment(holder.getComment())
                .setDocumentId(holder.getDocumentId())
                .execute();
    }

    /**
     * Copies the wire-transfer form from its holder; the bank country must be a key present in
     * Countries.COUNTRIES.
     */
    private void sendAddWireTransferMethodRequest() {
        AddWireTransferDataHolder holder = getDataHolder(AddWireTransferDataHolder.class);
        new AddWireTransferMethodAction(new AndroidActionData(getContext(), getPerformer()), listener)
                .setAccountNumber(holder.getAccountNumber())
                .setBankName(holder.getBankName())
                .setBankAddress(holder.getBankAddress())
                .setBankCountry(Countries.COUNTRIES.get(holder.getBankCountry()).getIso())
                .setIban(holder.getIban())
                .setAbaSwift(holder.getAbaSwift())
                .setBeneficiaryName(holder.getBeneficiaryName())
                .setComment(holder.getComment())
                .setDocumentId(holder.getDocumentId())
                .execute();
    }

    /**
     * Logs one "payment_methods" analytics event with "method" and "action" pairs. The method name
     * is lowercased with Locale.ROOT so the text does not depend on the device language; for
     * example MONEY_BOOKERS becomes "money_bookers".
     */
    private void sendPaymentMethodsEvent(String method, String action) {
        // payment_methods event
        Pair<String, String> methodKeyValuePair = new Pair<>("method", method);
        Pair<String, String> actionKeyValuePair = new Pair<>("action", action);
        analyticsManager.getValue().logEvent(
                "payment_methods", methodKeyValuePair, actionKeyValuePair);
    }

    /**
     * Takes the account and method from the revoke holder and looks up the matching document id in
     * the base revoke holder.
     */
    private void sendRevokeMethodRequest() {
        RevokeMethodDataHolder holder = getDataHolder(RevokeMethodDataHolder.class);
        new RevokeWithdrawalMethodAction(new AndroidActionData(getContext(), getPerformer()),
                listener)
                .setAccountId(holder.getAccount().getAccountId())
                .setMethodId(holder.getMethod().getPaymentMethodId())
                .setDocumentId(getRevokeDocumentId(holder.getMethod()))
                .execute();
    }

    @Override
    protected void dataChangedImpl(Object update) {
        // The superclass handles the update first, then the response type picks the branch.
        super.dataChangedImpl(update);

        if (update instanceof RevokePaymentMethodResponse) {
            ErrorTO errorTO = ((RevokePaymentMethodResponse) update).getError();
            // An EMPTY error means success. The four revoke-related holders are cleared before the
            // refetch so the new info starts from empty state.
            if (ErrorTO.EMPTY.equals(errorTO)) {
                getDataHolder(RevokeMethodDataHolder.class).clear();
                getDataHolder(RevokeMethodRestoreDataHolder.class).clear();
                getDataHolder(ManageWithdrawalDataHolder.class).clear();
                getDataHolder(RevokeBaseMethodDataHolder.class).clear();
                // Refetches through onEvent, so the method list reflects the revoked method.
                onEvent(new GetWithdrawalInfoEvent(this));
            } else {
                showRevokeFailedPopup();
            }
        } else if (update instanceof AddWireTransferMethodResponse) {
            ErrorTO errorTO = ((AddWireTransferMethodResponse) update).getError();
            // Clears the restore holder, the generic add holder and the wire-transfer holder, then
            // opens the make-withdrawal flow.
            if (ErrorTO.EMPTY.equals(errorTO)) {
                getDataHolder(AddMethodRestoreDataHolder.class).clear();
                getDataHolder(AddMethodDataHolder.class).clear();
                getDataHolder(AddWireTransferDataHolder.class).clear();
                getPerformer().fireEvent(new OpenMakeWithdrawalEvent(this));
            } else {
                // Failures keep the holders, so the entered form data stays in place.
                handleAddMethodErrorResponse(errorTO);
            }
        } else if (update instanceof AddMoneyBookersMethodResponse) {
            ErrorTO errorTO = ((AddMoneyBookersMethodResponse) update).getError();
            // Same success path as wire transfer, clearing the Skrill holder instead.
            if (ErrorTO.EMPTY.equals(errorTO)) {
                getDataHolder(AddMethodRestoreDataHolder.class).clear();
                getDataHolder(AddMethodDataHolder.class).clear();
                getDataHolder(AddSkrillDataHolder.class).clear();
                getPerformer().fireEvent(new OpenMakeWithdrawalEvent(this));
            } else {
                handleAddMethodErrorResponse(errorTO);
            }
        } else if (update instanceof AddNetellerMethodResponse) {
            ErrorTO errorTO = ((AddNetellerMethodResponse) update).getError();
            // Same success path, clearing the Neteller holder.
            if (ErrorTO.EMPTY.equals(errorTO)) {
                getDataHolder(AddMethodRestoreDataHolder.class).clear();
                getDataHolder(AddMethodDataHolder.class).clear();
                getDataHolder(AddNetellerDataHolder.class).clear();
                getPerformer().fireEvent(new OpenMakeWithdrawalEvent(this));
            } else {
                handleAddMethodErrorResponse(errorTO);
            }
        } else if (update instanceof GetWithdrawalInfoResponse) {
            GetWithdrawalInfoResponse response = (GetWithdrawalInfoResponse) update;
            ErrorTO errorTO = response.getError();
            // A successful info response needs no action here; only failures are reported.
            if (!ErrorTO.EMPTY.equals(errorTO)) {
                // the failure message is shown when display is allowed
                String message = "GetWithdrawalInfo failed " + errorTO.getMessage();
                if (MessageDisplayer.isDisplayAllowed(getContext())) {
                    getApp().getVendorFactory()
                            .newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                            .setMessage(message)
                            .setDefaultPositiveButton()
                            .build().show();
                }
            }
        }
    }

    /**
     * Looks the id up per method in the base revoke holder.
     */
    private String getRevokeDocumentId(WithdrawalMethodTO methodTO) {
        return getDataHolder(RevokeBaseMethodDataHolder.class).getDocumentId(methodTO);
    }

    /**
     * Shows the revoke-failure message; pressing OK fires CloseFragmentEvent.
     */
    private void showRevokeFailedPopup() {
        if (MessageDisplayer.isDisplayAllowed(getContext())) {
            getApp().getVendorFactory()
                    .newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                    .setMessage(StringIds.revokeFailedMessage)
                    .setDefaultPositiveButton()
                    .setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPerformer().fireEvent(new CloseFragmentEvent(this, true));
                        }
                    })
                    .build().show();
        }
    }
}

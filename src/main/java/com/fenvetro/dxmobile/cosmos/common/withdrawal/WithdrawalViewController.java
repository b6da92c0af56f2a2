/*
 * Both the layout and the single view holder are picked from the method stored in
 * WithdrawalDataHolder, so that method must be set before this controller builds its view. A
 * submit starts from the button or from the holder's SUBMIT_CLICK notice. It validates the
 * holder's containers, shows the progress indication and runs WithdrawalFormAction on the holder's
 * TO. The answer comes back through dataChangedImpl as a WithdrawalFormResponse, which hides the
 * indication and opens a result dialog. Registration with the holder and the listener field both
 * exist only between onStart and onStop.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalFormResponse;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.viewholder.WithdrawalUnionPayViewHolder;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.viewholder.WithdrawalWebMoneyViewHolder;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.viewholder.WithdrawalWireTransferViewHolder;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.WithdrawalFormAction;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The withdrawal form of one method (wire transfer, WebMoney or UnionPay). The submit button, or
 * done on the last field, validates every field and sends the form; the answer is shown in a
 * dialog, and confirming a success closes the screen.
 */
class WithdrawalViewController extends DetailsViewController {

    /**
     * This controller while started, null otherwise: an answer coming after the screen stopped
     * goes nowhere.
     */
    private LiveObjectListener listener;

    /**
     * Created once with the controller; becomeInactive asks it whether an indication is up before
     * hiding one.
     */
    private final DefaultIndicationManagerImpl indicationManager = new DefaultIndicationManagerImpl(getContext(), this);

    WithdrawalViewController(Context context) {
        super(context);
    }

    private WithdrawalDataHolder getWithdrawalDataHolder() {
        return getDataHolder(WithdrawalDataHolder.class);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    /**
     * This switch must stay in step with the one in newViewHolders, or a layout would get the
     * wrong holder. Any unknown method falls to wire transfer, the same default setMethod uses.
     */
    @Override
    protected int getLayoutId() {
        switch (getWithdrawalDataHolder().getMethod()) {
            case WithdrawalDataHolder.METHOD_WEB_MONEY:
                return ResourceIds.withdrawalWebMoneyForm;
            case WithdrawalDataHolder.METHOD_UNION_PAY:
                return ResourceIds.withdrawalUnionPayForm;
            default:
                return ResourceIds.withdrawalWireTransferForm;
        }
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        // The submit listener is set here because this is where the inflated root is handed over.
        view.findViewById(ViewIds.withdrawalSubmitButtonId).setOnClickListener(v -> submit());
        switch (getWithdrawalDataHolder().getMethod()) {
            case WithdrawalDataHolder.METHOD_WEB_MONEY:
                return new GenericViewHolder[]{new WithdrawalWebMoneyViewHolder(getContext(), view, this)};
            case WithdrawalDataHolder.METHOD_UNION_PAY:
                return new GenericViewHolder[]{new WithdrawalUnionPayViewHolder(getContext(), view, this)};
            default:
                return new GenericViewHolder[]{new WithdrawalWireTransferViewHolder(getContext(), view, this)};
        }
    }

    /**
     * validate checks every container, so a failure anywhere sends nothing and leaves each field
     * showing its own error. The indication shown here is cleared either by the response in
     * dataChangedImpl or by becomeInactive.
     */
    private void submit() {
        if (getWithdrawalDataHolder().validate()) {
            showDefaultIndication();
            new WithdrawalFormAction(new AndroidActionData(getContext(), getPerformer()), listener,
                    getWithdrawalDataHolder().getWithdrawalTO()).execute();
        }
    }

    /**
     * SUBMIT_CLICK is what requestSubmitClick on the holder reports. Catching it gives the
     * keyboard's done the same path as the button, and returning true keeps the event from going
     * further.
     */
    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent
                && WithdrawalDataHolder.SUBMIT_CLICK.equals(((DataHolderChangedEvent) event).getDataName())) {
            submit();
            return true;
        }
        return super.onEvent(event);
    }

    /**
     * Registering with the holder is what lets its DataHolderChangedEvent reach onEvent. onStop
     * undoes both steps in reverse order before calling super.
     */
    @Override
    protected void onStart() {
        super.onStart();
        listener = this;
        getWithdrawalDataHolder().addListener(this);
    }

    @Override
    protected void onStop() {
        getWithdrawalDataHolder().removeListener(this);
        listener = null;
        super.onStop();
    }

    /**
     * super runs first. Only a WithdrawalFormResponse ends a request; other updates leave the
     * indication as it is.
     */
    @Override
    protected void dataChangedImpl(Object update) {
        super.dataChangedImpl(update);
        if (update instanceof WithdrawalFormResponse) {
            hideDefaultIndication();
            showResult(((WithdrawalFormResponse) update).getError());
        }
    }

    /**
     * If display is not allowed, the answer is dropped silently after the indication has already
     * been hidden. An error equal to ErrorTO.EMPTY counts as success. Any other error shows its
     * text and keeps the form filled in, so the user can correct it and submit again.
     */
    private void showResult(ErrorTO error) {
        if (!MessageDisplayer.isDisplayAllowed(getContext())) {
            return;
        }
        if (ErrorTO.EMPTY.equals(error)) {
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                    .setTitle(StringIds.successTitleId)
                    .setMessage(StringIds.successMessageId)
                    .setDefaultPositiveButton()
                    .setPositiveButtonClickHandler((dialog, which) -> {
                        // clear calls setMethod with the same method: a fresh empty TO of that
                        // method and no containers. Then the screen closes.
                        getWithdrawalDataHolder().clear();
                        getPerformer().fireEvent(new CloseFragmentEvent(WithdrawalViewController.this, true));
                    })
                    .build().show();
        } else {
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                    .setTitle(StringIds.defaultErrorTitleId)
                    .setMessage(DynamicStringResourceSupplier.getErrorString(getApp(), error))
                    .setDefaultPositiveButton()
                    .build().show();
        }
    }

    /**
     * Hides the indication only when one is shown, so a request that never got an answer does not
     * leave the progress up.
     */
    @Override
    public void becomeInactive(LiveObject liveObject) {
        if (indicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }
}

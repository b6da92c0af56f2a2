/*
 * Drives the withdrawal history screen by turning history and cancel events into actions and by
 * showing or hiding the loading indication as the live data goes stale or inactive. While the
 * controller is started, it is itself the listener that receives action results. onStart sets it
 * and reruns the query stored in the data holder, and onStop clears it. A cancel's result also
 * triggers a user info refresh.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.events.UpdateUserInfoRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.WithdrawalHistoryDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.CancelWithdrawalRequestEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalHistoryEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.WithdrawalHistoryViewHolder;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.CancelWithdrawalRequestAction;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.GetWithdrawalHistoryAction;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

import app.binding.adapters.AnalyticsTracker;

import app.inject.InjectKt;

import kotlin.Lazy;

class WithdrawalHistoryViewController extends DetailsViewController {

    /**
     * Non-null only between onStart and onStop. Actions receive its current value when they are
     * built, so clearing it in onStop does not detach requests already created.
     */
    private LiveObjectListener listener;

    /**
     * The tracker is resolved on the first getValue call, which here happens in the constructor.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    /**
     * Each handler returns true, so an event it handles is not passed on to super.onEvent.
     */
    private final MarketsUIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(GetWithdrawalHistoryEvent event) {

            // The time range and status filter come straight from the event, and results go to the
            // current listener.
            new GetWithdrawalHistoryAction(new AndroidActionData(getContext(), getPerformer()), listener)
                    .setTimeTo(event.getTimeTo())
                    .setTimeFrom(event.getTimeFrom())
                    .setFilter(event.getFilterStatus())
                    .execute();
            return true;
        }

        @Override
        public boolean process(CancelWithdrawalRequestEvent event) {
            // Wraps the listener so that a data change on the cancel action also fires
            // UpdateUserInfoRequestEvent, while the change is still forwarded to the screen
            // listener.
            new CancelWithdrawalRequestAction(new AndroidActionData(getContext(), getPerformer()),
                    new MultiLiveObjectListener() {
                        @Override
                        protected void dataChangedImpl(LiveObject object) {
                            getPerformer().fireEvent(new UpdateUserInfoRequestEvent(this));
                        }
                    }.addListener(listener), event.getId())
                    .execute();
            return true;
        }
    };

    /**
     * Field initializers run after super(context), so getContext() is called once the superclass
     * constructor has finished.
     */
    private DefaultIndicationManagerImpl indicationManager = new DefaultIndicationManagerImpl(getContext(), this);

    public WithdrawalHistoryViewController(Context context) {
        super(context);

        analyticsManager.getValue().logScreen("withdrawal_requests");
    }

    private WithdrawalHistoryDataHolder getDataHolder() {
        return getDataHolder(WithdrawalHistoryDataHolder.class);
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // The guards stop show and hide from being repeated when the same state is reported again.
        if (indicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        if (!indicationManager.isIndicationShown()) {
            showDefaultIndication();
        }
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layoutHistory;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View contentView) {
        return new GenericViewHolder[]{
                new WithdrawalHistoryViewHolder(getContext(), contentView, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The processor gets the first chance at the event. The superclass handles it only when
        // processBy returns false.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This must be set before the query below, so that its action is built with this
        // controller as listener.
        listener = this;
        final WithdrawalHistoryDataHolder dataHolder = getDataHolder();

        // A zero dateTo skips the automatic query. Otherwise the range and filter stored in the
        // data holder are requested again.
        if (dataHolder.getDateTo() != 0L) {
            onEvent(new GetWithdrawalHistoryEvent(this, dataHolder.getDateFrom(), dataHolder.getDateTo(), dataHolder.getFilterStatus()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        listener = null;
    }
}

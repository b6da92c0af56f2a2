package com.fenvetro.dxmobile.cosmos.withdrawal.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.DataHolderAware;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalInfoEvent;
import com.fenvetro.mobtr.api.UpdateResponse;

/**
 * One tab of the withdrawal-methods screen. Its page view is made by the pager; the withdrawal
 * info it shows may come before or after that, so the last info is kept and shown on both
 * occasions. Its events go to the listener (the screen's provider), which gives the current tab's
 * processor the first chance at every event.
 */
public abstract class CosmosTabViewHolder {

    private final DataHolderAware dataHolderAware;
    protected final CosmosApplication app;
    protected final Context context;
    protected final UIEventListener listener;

    private int titleId;
    private boolean isDefault;
    private View view;
    private GetWithdrawalInfoResponse info;

    protected CosmosTabViewHolder(DataHolderAware dataHolderAware, CosmosApplication app, Context context,
            UIEventListener listener) {
        this.dataHolderAware = dataHolderAware;
        this.app = app;
        this.context = context;
        this.listener = listener;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Fired when the tab is selected: the withdrawal info is asked for again.
     */
    public UIEvent getInitEvent() {
        return new GetWithdrawalInfoEvent(this);
    }

    /**
     * Handles none by default.
     */
    public UIEventProcessor getProcessor() {
        return new DefaultCosmosEventProcessor();
    }

    public void setData(UpdateResponse data) {
        if (data instanceof GetWithdrawalInfoResponse) {
            info = (GetWithdrawalInfoResponse) data;
            if (view != null) {
                applyInfo(info);
            }
        }
    }

    public View createView(ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        onViewCreated(view);
        if (info != null) {
            applyInfo(info);
        }
        return view;
    }

    protected View getView() {
        return view;
    }

    protected <DH extends DataHolder> DH getDataHolder(Class<? extends DH> dataHolderClass) {
        return dataHolderAware.getDataHolder(dataHolderClass);
    }

    protected void fireEvent(UIEvent event) {
        listener.onEvent(event);
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View view);

    protected abstract void applyInfo(GetWithdrawalInfoResponse info);
}

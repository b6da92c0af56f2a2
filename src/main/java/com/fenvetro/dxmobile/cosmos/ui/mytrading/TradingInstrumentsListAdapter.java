/*
 * Feeds trading-instrument rows into a live list. The rows come from a trading live object chosen
 * by the shared trading data holder's type and are filtered by that holder's filter value. The
 * holder is looked up lazily on the first data fetch, and once found this adapter registers as its
 * listener. A later DataHolderChangedEvent then reloads from the live object for the current type.
 * Until a holder is found, the POPULAR type and filter 0 are used.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.generic.list.LiveGenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.data.ListDataContainer;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO;
import com.fenvetro.mobtr.model.LiveObject;

import app.binding.adapters.DataHolders;

public class TradingInstrumentsListAdapter extends LiveGenericListAdapter<TradingInstrumentItemTO> implements UIEventListener {

    /**
     * One filter instance is shared by every adapter, because it is static.
     */
    private static final TradingFilter FILTER = new TradingFilter();

    @Nullable
    private MyTradingDataHolder holder;

    public TradingInstrumentsListAdapter(final Context context, final int rowViewResId, final UIEventListener uiEventListener) {
        super(context, rowViewResId, uiEventListener);
    }

    @Override
    protected ListDataContainer<TradingInstrumentItemTO> getNewData(final LiveObject liveObject) {
        // The lookup is retried on each fetch while the holder is still null. The listener is
        // added only in the call that first finds the holder, so it is registered once.
        if (holder == null) {
            holder = DataHolders.Companion.getMyTradingDataHolder(getApp());
            if (holder != null) {
                holder.addListener(this);
            }
        }
        return SimpleListDataContainer.newContainerForTO(
            FILTER.getFilteredInstruments(getLiveObject(), holder == null ? 0 : holder.getFilter()),
            TradingInstrumentItemTO.class);
    }

    @Override
    protected GenericViewHolder<? extends TradingInstrumentItemTO> newViewHolder(
        final Context context, final View view, final UIEventListener uiEventListener) {
        return new TradingInstrumentViewHolder(context, view, uiEventListener);
    }

    /**
     * Reloads from the live object that matches the holder's current type.
     */
    protected void notifyDataSetChangedInternal() {
        super.notifyDataSetChangedInternal(getLiveObject());
    }

    @Override
    protected TradingLO getLiveObject() {
        return MyTradingUtils.getTradingLO(getApp().getRegistry(), holder == null ? TradingInstrumentsTypeEnum.POPULAR : holder.getType());
    }

    @Override
    public boolean onEvent(final UIEvent event) {
        return event.processBy(processor);
    }

    /**
     * Overrides only the data-holder-changed case. It reloads the list and returns true to mark
     * the event as handled.
     */
    private final UIEventProcessor processor = new DefaultUIEventProcessor() {

        @Override
        public boolean process(final DataHolderChangedEvent event) {
            notifyDataSetChangedInternal(getLiveObject());
            return true;
        }
    };
}

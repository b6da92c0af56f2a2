/*
 * Quote list adapter that takes its rows from the live MiniChartLO object in the application
 * registry. It adds a bid/ask pinned header and builds a forex-style row holder for each item.
 * getNewData turns the live object's mini charts into a simple data container typed as
 * MiniChartTO.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.quote.MiniChartTO;
import com.fenvetro.dxmarket.client.model.lo.MiniChartLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.LiveGenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.PinnedHeaderViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.list.data.ListDataContainer;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ViewIds;

/**
 * Quotes List Adapter.
 */
public class QuotesListAdapter extends LiveGenericListAdapter<MiniChartTO> {

    public QuotesListAdapter(Context context, int layout, UIEventListener listener) {
        super(context, layout, listener);
    }

    @Override
    protected LiveObject getLiveObject() {
        return MiniChartLO.getInstance(getApp().getRegistry());
    }

    @Override
    protected int getHeaderViewId() {
        return ViewIds.quotes_header;
    }

    @Override
    protected PinnedHeaderViewHolder newHeaderViewHolder(Context c, View parent, UIEventListener listener) {
        BidAskHeaderViewHolder holder = new BidAskHeaderViewHolder();
        // The header holder must be initialized against the parent before use, since its views are
        // looked up there.
        holder.init(c, parent);
        return holder;
    }

    @Override
    protected GenericViewHolder<? extends MiniChartTO> newViewHolder(Context c, View parent, UIEventListener listener) {
        return new QuoteItemViewHolderForex(c, parent, listener);
    }

    @Override
    protected ListDataContainer<MiniChartTO> getNewData(LiveObject lo) {
        // The cast assumes the live object passed in is the MiniChartLO returned by getLiveObject.
        return SimpleListDataContainer.newContainerForTO(((MiniChartLO) lo).getMiniChartResponse().getMiniCharts(),
            MiniChartTO.class);
    }

}

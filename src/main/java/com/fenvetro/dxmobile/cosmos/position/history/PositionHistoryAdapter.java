package com.fenvetro.dxmobile.cosmos.position.history;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;

/**
 * The closed positions of the history page; while the server has more than the rows loaded, a
 * last row (REQUEST_MORE_POSITIONS) shows that more are loading.
 */
public class PositionHistoryAdapter extends GenericListAdapter<PositionTO> {

    /** The row that stands for the positions still to load. */
    public static final PositionTO REQUEST_MORE_POSITIONS = new PositionTO();

    private int maxCount;

    public PositionHistoryAdapter(Context context, int layoutId, UIEventListener listener) {
        super(context, layoutId, listener);
    }

    /**
     * How many positions the server has in all.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private boolean hasMore() {
        int loaded = super.getCount();
        return loaded > 0 && loaded < maxCount;
    }

    @Override
    public int getCount() {
        return super.getCount() + (hasMore() ? 1 : 0);
    }

    @Override
    public PositionTO getItem(int position) {
        return position < super.getCount() ? super.getItem(position) : REQUEST_MORE_POSITIONS;
    }

    @Override
    protected GenericViewHolder<? extends PositionTO> newViewHolder(Context context, View view, UIEventListener listener) {
        return new PositionHistoryItemViewHolder(context, view, listener);
    }
}

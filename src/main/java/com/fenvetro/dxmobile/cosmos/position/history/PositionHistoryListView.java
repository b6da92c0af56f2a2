/*
 * Shows closed positions through a PositionHistoryAdapter, whose extra last row marks that more
 * are loading; rows use the layout named position_history_item unless another is given.
 */
package com.fenvetro.dxmobile.cosmos.position.history;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;

/**
 * The list of closed positions (PositionHistoryAdapter).
 */
public class PositionHistoryListView extends GenericListView<PositionTO> {

    public PositionHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GenericListAdapter<PositionTO> newAdapter(int listItemLayoutId) {
        // The list itself is passed as the UIEventListener, so events raised by the rows reach
        // this view.
        return new PositionHistoryAdapter(getContext(), listItemLayoutId, this);
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        return "position_history_item";
    }
}

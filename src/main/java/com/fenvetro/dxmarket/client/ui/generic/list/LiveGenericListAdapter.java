package com.fenvetro.dxmarket.client.ui.generic.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.data.ListDataContainer;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * A list adapter fed by a live object while anyone observes it: each update is turned into the
 * list's data. The first row may show a header above it (the view of getHeaderViewId in the row
 * layout), filled by the header view holder.
 */
public abstract class LiveGenericListAdapter<T> extends GenericListAdapter<T> {

    private int observers;

    private final SimpleLiveObjectListener liveListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            notifyDataSetChangedInternal(liveObject);
        }
    };

    public LiveGenericListAdapter(Context context, int layoutId, UIEventListener listener) {
        super(context, layoutId, listener);
    }

    protected abstract LiveObject getLiveObject();

    protected abstract ListDataContainer<T> getNewData(LiveObject liveObject);

    /** The id of the header view in the row layout; 0 for none. */
    protected int getHeaderViewId() {
        return 0;
    }

    protected PinnedHeaderViewHolder newHeaderViewHolder(Context context, View header, UIEventListener listener) {
        return null;
    }

    /** Shows the current data of the live object. */
    protected void notifyDataSetChangedInternal(LiveObject liveObject) {
        setListDataContainer(getNewData(liveObject));
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (observers++ == 0) {
            LiveObject liveObject = getLiveObject();
            liveObject.addLiveObjectListener(liveListener);
            notifyDataSetChangedInternal(liveObject);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        if (--observers == 0) {
            getLiveObject().removeLiveObjectListener(liveListener);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View header = getHeaderViewId() == 0 ? null : view.findViewById(getHeaderViewId());
        if (header != null) {
            header.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (position == 0) {
                PinnedHeaderViewHolder headerHolder = newHeaderViewHolder(getContext(), view, getListener());
                if (headerHolder != null) {
                    headerHolder.setOpaque(255);
                    headerHolder.setSectionItem(getItem(position));
                }
            }
        }
        return view;
    }
}

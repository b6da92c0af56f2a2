/*
 * Adapts a ListDataContainer to an Android list: getCount and getItem read the container, and
 * getView inflates the row layout once per recycled view. A subclass-made holder is kept in the
 * view's tag, and its setDataFromObject fills the row on every call. setListDataContainer swaps
 * the whole data set and tells the list to redraw.
 */
package com.fenvetro.dxmarket.client.ui.generic.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.data.ListDataContainer;
import com.fenvetro.dxmarket.client.ui.generic.list.data.SimpleListDataContainer;

import java.util.Collections;

/**
 * Shows the items of its data container, each through a view holder made for the row layout. The
 * holders send their events to the listener.
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final UIEventListener listener;
    /**
     * Starts empty, so getCount is 0 and no row is built until a container is set.
     */
    private ListDataContainer<T> data = new SimpleListDataContainer<T>(Collections.emptyList());

    public GenericListAdapter(Context context, int layoutId, UIEventListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    protected Context getContext() {
        return context;
    }

    protected DXMarketApplication getApp() {
        // Works only while the application object is a DXMarketApplication; otherwise the cast
        // throws.
        return (DXMarketApplication) context.getApplicationContext();
    }

    protected UIEventListener getListener() {
        return listener;
    }

    protected abstract GenericViewHolder<? extends T> newViewHolder(Context context, View view, UIEventListener listener);

    public void setListDataContainer(ListDataContainer<T> data) {
        this.data = data;
        // Without this notification the list would keep drawing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GenericViewHolder<T> holder;
        // A null convertView means no row to recycle, so a new row and holder are made.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = (GenericViewHolder<T>) newViewHolder(context, view, listener);
            // The holder rides in the tag, so a recycled row skips building a holder again.
            view.setTag(holder);
        } else {
            // Assumes every recycled view came from this adapter's branch above and carries its
            // holder.
            holder = (GenericViewHolder<T>) view.getTag();
        }
        // Runs on both branches, because a recycled row still shows the item it had before.
        holder.setDataFromObject(getItem(position));
        return view;
    }
}

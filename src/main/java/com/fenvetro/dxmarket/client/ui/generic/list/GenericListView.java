package com.fenvetro.dxmarket.client.ui.generic.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformerHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ContextMenuRegistrationRequestEvent;
import com.fenvetro.dxmarket.client.util.UIUtils;

/**
 * A list of T shown through the adapter the subclass makes for its row layout (found by name).
 * A tap on a row fires the subclass's click event; the events of the rows go on to the
 * performer's listeners.
 */
public abstract class GenericListView<T> extends ListView implements UIEventListener, UIEventPerformerHolder {

    /** A tap on an item of a list. */
    public abstract static class UIListClickedEvent<T> extends AbstractUIEvent {

        private final T itemClicked;

        public UIListClickedEvent(Object source, T itemClicked) {
            super(source);
            this.itemClicked = itemClicked;
        }

        public T getItemClicked() {
            return itemClicked;
        }
    }

    private final FifoUIEventPerformer performer = new FifoUIEventPerformer();
    private final GenericListAdapter<T> adapter;

    public GenericListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = newAdapter(UIUtils.getResourceId(context, getDefaultListItemLayoutName(), "layout"));
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPressed(view, position);
            }
        });
    }

    public abstract GenericListAdapter<T> newAdapter(int listItemLayoutId);

    protected abstract String getDefaultListItemLayoutName();

    /** The name of the layout of section headers; none by default. */
    protected String getDefaultSectionHeaderLayoutName() {
        return null;
    }

    protected UIListClickedEvent<T> newUIListClickedEvent(T listItem, int index) {
        return null;
    }

    protected void onItemPressed(View view, int position) {
        UIListClickedEvent<T> event = newUIListClickedEvent(adapter.getItem(position), position);
        if (event != null) {
            performer.fireEvent(event);
        }
    }

    /** Asks the activity to register this list for its context menu. */
    protected void requestContextMenuRegistration() {
        performer.fireEvent(new ContextMenuRegistrationRequestEvent(this));
    }

    @Override
    public GenericListAdapter<T> getAdapter() {
        return adapter;
    }

    protected DXMarketApplication getApp() {
        return (DXMarketApplication) getContext().getApplicationContext();
    }

    @Override
    public UIEventPerformer getPerformer() {
        return performer;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        return performer.forwardEvent(this, event);
    }
}

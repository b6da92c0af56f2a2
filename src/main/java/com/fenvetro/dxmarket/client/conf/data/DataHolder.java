package com.fenvetro.dxmarket.client.conf.data;

import android.os.Bundle;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;

/**
 * Screen data kept outside the views, so it outlives them. Listeners get a DataHolderChangedEvent
 * naming the data that changed. Subclasses keep their state in save/restore when it must survive
 * recreation.
 */
public class DataHolder {

    private final DXMarketApplication app;
    private final FifoUIEventPerformer performer = new FifoUIEventPerformer();

    public DataHolder(DXMarketApplication app) {
        this.app = app;
    }

    protected DXMarketApplication getApp() {
        return app;
    }

    public void addListener(UIEventListener listener) {
        performer.addListener(listener);
    }

    public void removeListener(UIEventListener listener) {
        performer.removeListener(listener);
    }

    /** Tells every listener that the named data changed. */
    public void dataChanged(String dataName) {
        performer.fireEvent(new DataHolderChangedEvent(this, dataName));
    }

    /** Drops the held data. */
    public void clear() {
    }

    public Bundle save() {
        return new Bundle();
    }

    public void restore(Bundle savedInstanceState) {
    }
}

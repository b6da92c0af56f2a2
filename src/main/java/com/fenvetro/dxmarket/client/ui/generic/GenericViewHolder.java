package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;

/**
 * Fills a part of a layout from an object of type T. Events it fires go to the listener it was
 * made with (its fragment or controller), which also answers its data holder requests.
 */
public abstract class GenericViewHolder<T> implements UIEventListener {

    private final Context context;
    private final View rootView;
    private final FifoUIEventPerformer performer = new FifoUIEventPerformer();

    public GenericViewHolder(Context context, View rootView, UIEventListener listener) {
        this.context = context;
        this.rootView = rootView;
        performer.addListener(listener);
    }

    protected Context getContext() {
        return context;
    }

    protected DXMarketApplication getApp() {
        return (DXMarketApplication) context.getApplicationContext();
    }


    public UIEventPerformer getPerformer() {
        return performer;
    }

    public <DH extends DataHolder> DH getDataHolder(Class<? extends DH> dataHolderClass) {
        DataHolderRequest request = new DataHolderRequest(this, dataHolderClass);
        performer.fireEvent(request);
        return request.<DH>getHolder();
    }

    /** The ids of the views an indication hides while it is shown: the root view's. */
    public int[] getContentIds() {
        return rootView == null || rootView.getId() == View.NO_ID ? new int[0] : new int[] {rootView.getId()};
    }

    /** Shows the object this holder finds in the update; an update it finds none in is dropped. */
    public void setDataFromUpdate(Object update) {
        T object = getObjectFromUpdate(update);
        if (object != null) {
            setDataFromObject(object);
        }
    }

    /** The object of type T in an update; by default the update itself. */
    @SuppressWarnings("unchecked")
    protected T getObjectFromUpdate(Object update) {
        return (T) update;
    }

    public abstract void setDataFromObject(T object);

    /**
     * Events the holder fires itself (requests to its controller) and those sent to it, such as
     * data holder changes; none is handled here, each goes on to the listener the holder was made
     * with.
     */
    @Override
    public boolean onEvent(UIEvent event) {
        return performer.forwardEvent(this, event);
    }
}

package com.fenvetro.dxmarket.client.ui.generic.controller;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;

/**
 * The logic of a screen, apart from the fragment that hosts it: it makes its view once and is
 * attached to and detached from the host's container, started and stopped with it. Its events go
 * to the host through its performer; the host answers its data holder requests.
 */
public abstract class ViewController implements UIEventListener {

    private final Context context;
    private final FifoUIEventPerformer performer = new FifoUIEventPerformer();
    private View view;

    public ViewController(Context context) {
        this.context = context;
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

    /** The controller's view, made on first use. */
    public View getView() {
        if (view == null) {
            view = createView();
            onViewCreated(view);
        }
        return view;
    }

    protected abstract View createView();

    protected void onViewCreated(View root) {
    }

    public void attach(ViewGroup container) {
        View v = getView();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
    }

    public void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void start(ViewGroup container) {
        onStart();
    }

    public void stop(ViewGroup container) {
        onStop();
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    public void onDestroy() {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    /** Events of the controller's view holders go on to the host. */
    @Override
    public boolean onEvent(UIEvent event) {
        return performer.forwardEvent(this, event);
    }
}

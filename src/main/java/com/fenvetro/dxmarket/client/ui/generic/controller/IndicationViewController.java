/*
 * Shows and hides a loading indication over a controller's view by serving as the data provider of
 * a lazily made indication manager. The manager asks back for the content, progress and message
 * views, which are looked up by id in the controller's view. Subclasses choose which views take
 * part by overriding the id getters.
 */
package com.fenvetro.dxmarket.client.ui.generic.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.IndicationType;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ViewIds;

/** A controller whose view shows the loading and error indications over its content views. */
public abstract class IndicationViewController extends ViewController implements IndicationManager.IndicationDataProvider {

    private IndicationManager indicationManager;

    public IndicationViewController(Context context) {
        super(context);
    }

    protected IndicationManager getIndicationManager() {
        // Made on first use and then kept, so show and hide always act on the same manager.
        if (indicationManager == null) {
            indicationManager = new DefaultIndicationManagerImpl(getContext(), this);
        }
        return indicationManager;
    }

    protected void showDefaultIndication() {
        getIndicationManager().showDefaultIndication();
    }

    protected void hideDefaultIndication() {
        getIndicationManager().hideDefaultIndication();
    }

    @Override
    public IndicationType getDefaultIndicationType() {
        return DefaultIndicationTypes.DEFAULT;
    }

    protected int[] getContentViewIds() {
        return new int[] {ViewIds.contentFrame};
    }

    protected int[] getProgressViewIds() {
        return new int[] {ViewIds.progressView};
    }

    protected int getMessageViewId() {
        return ViewIds.messageView;
    }

    /**
     * Final, so subclasses change the ids but not the lookup. Ids missing from the layout are
     * dropped rather than returned as null entries.
     */
    @Override
    public final View[] getContentViews() {
        return findViews(getContentViewIds());
    }

    @Override
    public final View[] getProgressViews() {
        return findViews(getProgressViewIds());
    }

    @Override
    public final TextView getMessageView() {
        // Unlike the arrays, this gives null when the layout has no view with the id, and the cast
        // fails for a view with that id that is not a TextView.
        return (TextView) getView().findViewById(getMessageViewId());
    }

    /** The views of the ids that the view has. */
    private View[] findViews(int[] ids) {
        // Each lookup calls getView, which builds the view first if it does not exist yet.
        java.util.List<View> views = new java.util.ArrayList<View>();
        for (int id : ids) {
            View v = getView().findViewById(id);
            if (v != null) {
                views.add(v);
            }
        }
        return views.toArray(new View[0]);
    }

    /**
     * Listener of an action started from this controller: callers take the answer in dataChanged;
     * when the action's object goes (answered or not), the default indication is hidden.
     */
    public abstract class SimpleIndicationActionListener extends SimpleLiveObjectListener {
        /**
         * Only this callback hides the indication; the others keep the behaviour of
         * SimpleLiveObjectListener.
         */
        @Override
        public void becomeInactive(LiveObject target) {
            hideDefaultIndication();
        }
    }
}

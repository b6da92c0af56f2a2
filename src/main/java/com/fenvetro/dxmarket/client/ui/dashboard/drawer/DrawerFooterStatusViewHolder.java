/*
 * View holder that passes AuthActionWithResult updates to an AuthStatusHelper bound to the
 * drawer's status text in extended mode. It also registers that helper for application state
 * changes.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.WeakAppStateListenerWrapper;

import app.resources.ViewIds;

public class DrawerFooterStatusViewHolder extends GenericViewHolder<AuthActionWithResult> {
    private AuthStatusHelper statusHelper;

    public DrawerFooterStatusViewHolder(Context context, View root, UIEventListener eventListener) {
        super(context, root, eventListener);

        TextView statusView = (TextView) root.findViewById(ViewIds.drawerStatusText);

        // Without the status view no helper is created, and setDataFromObject then drops every
        // update.
        if (statusView != null) {
            statusHelper = new AuthStatusHelper(context, statusView, true);
            // Seeds the text from the current net state before listening, since stateChanged fires
            // only on later changes.
            statusHelper.onNetStateChanged(getApp().getState().getCurrentNetState());
            getApp().getState().addStateListener(new WeakAppStateListenerWrapper(getApp(), statusHelper));
        }
    }

    @Override
    protected AuthActionWithResult getObjectFromUpdate(Object update) {
        // Assumes every update is an AuthActionWithResult.
        return (AuthActionWithResult) update;
    }

    @Override
    public void setDataFromObject(AuthActionWithResult dataObject) {
        if (statusHelper != null)
            dataObject.visit(statusHelper);
    }
}

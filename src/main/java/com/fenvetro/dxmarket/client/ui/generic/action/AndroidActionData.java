/*
 * Builds the request context used by actions started from the UI. The constructor takes the
 * registry, UI sync and state from the application object it reaches through the given context,
 * and attaches a disconnect listener tied to that same context. On a disconnect the listener shows
 * one message when the user caused it and another otherwise. In the second case it also asks the
 * performer, if there is one, to close a fragment. The static getApp casts the application
 * context, and the constructor uses it because it runs before the field is set.
 */
package com.fenvetro.dxmarket.client.ui.generic.action;

import android.app.Activity;
import android.content.Context;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.model.atomic.DisconnectListener;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;

import app.resources.StringIds;

public class AndroidActionData extends AtomicRequestContext {

    private static final class DisconnectListenerImpl implements DisconnectListener {

        private final Context context;
        private final DXMarketApplication app;
        private final UIEventPerformer perfomer;

        private DisconnectListenerImpl(Context context, UIEventPerformer performer) {
            this.context = context;
            this.app = getApp(context);
            this.perfomer = performer;
        }

        @Override
        public void onDisconnect(Object context, boolean fromUser) {
            // An action started without a screen (with the application's context, as the
            // properties', the logout's and MarketsApi's are) has no screen to show the message
            // on: the Cosmos message displayer takes activities only.
            if (!(this.context instanceof Activity)) {
                return;
            }
            if (fromUser) {
                app.getVendorFactory().newDefaultMessageDisplayer(this.context).showMessage(StringIds.userDisconnectMessage);
            } else {
                app.getVendorFactory().newDefaultMessageDisplayer(this.context).showMessage(StringIds.disconnectMessage);
                if (perfomer != null) {
                    // The event's source is the context argument passed to onDisconnect, not the
                    // stored field, because that parameter shadows the field inside this method.
                    perfomer.fireEvent(new CloseFragmentEvent(context, true, false));
                }
            }
        }

    }

    private final Context context;

    public AndroidActionData(
        final Context context,
        final UIEventPerformer perfomer)
    {
        super(
            getApp(context).getRegistry(),
            getApp(context).getUISync(),
            getApp(context).getState(),
            new DisconnectListenerImpl(context, perfomer));
        this.context = context;
    }

    public DXMarketApplication getApp() {
        return getApp(context);
    }

    /**
     * This throws ClassCastException if the application object is not a DXMarketApplication.
     */
    public static DXMarketApplication getApp(final Context context) {
        return (DXMarketApplication) context.getApplicationContext();
    }

}

/*
 * Runs the change-password screen and handles the two events its form raises. A validate event is
 * answered with the result of the data holder's validate(), written back into the event. A change
 * request starts a ChangePasswordAction with the current listener and both passwords. Any event
 * the processor does not claim is passed on to the superclass.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsValidateEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.ChangePasswordAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.ChangePasswordRequestEvent;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

public class ChangePasswordViewController extends DetailsViewController {

    /**
     * Both handlers return true to mark the event as handled, so onEvent does not also offer it to
     * the superclass.
     */
    private final DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(ChangePasswordRequestEvent event) {
            // The listener is read when the request fires, so the action receives whatever
            // liveObjectListener holds at that moment.
            new ChangePasswordAction(getContext(), getPerformer(),
                                   liveObjectListener, event.getCurrentPassword(),
                                   event.getNewPassword()).execute();
            return true;
        }

        @Override
        public boolean process(MarketsValidateEvent event) {
            // The result is stored on the event itself because the view holder that fired it reads
            // isValidationSuccess() straight afterwards.
            event.setValidationSuccess(getDataHolder().validate());
            return true;
        }
    };

    // Set only while the controller is started, so results arriving after stop are not delivered
    private LiveObjectListener liveObjectListener;

    public ChangePasswordViewController(Context context) {
        super(context);
    }

    public ChangePasswordDataHolder getDataHolder() {
        return getDataHolder(ChangePasswordDataHolder.class);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.changePasswordLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View rootView) {
        return new GenericViewHolder[]{new ChangePasswordViewHolder(getContext(), rootView, this)};
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Because of the short-circuit, the superclass sees an event only when the processor does
        // not claim it.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Assigning this works because the controller is itself a LiveObjectListener through its
        // superclass.
        liveObjectListener = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveObjectListener = null;
    }
}

/*
 * Hosts the phone-verification view controller and lets its pages change the activity title. A
 * title event shows the new title and keeps it in a field, and onResume restores it, so the page's
 * title survives leaving and returning to the fragment.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;

import app.resources.StringIds;

/**
 * The phone verification step after the registration; its pages set the title.
 */
public class SignUpSMSVerificationFragment extends ViewControllerFragment {

    private String title;

    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(UpdateActivityTitleEvent event) {
            // Stored as well as shown, since onResume needs it later.
            getActivity().setTitle(title = event.getTitle());
            return true;
        }
    };

    @Override
    protected int getActionBarTitleId() {
        return StringIds.smsVerificationTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new SignUpSMSVerificationViewController(getActivity());
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The local processor sees every event first; the base fragment handles only what it
        // rejects.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while no page has set a title yet.
        if (title != null) {
            getActivity().setTitle(title);
        }
    }
}

/*
 * Holds the views of the forced password-change screen. It adds an underlined forgot-password link
 * that records an analytics event and fires a logout request. Once the password has changed, it
 * stores the new value in the login info and then closes the fragment.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.password;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LogoutRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.ChangePasswordViewHolder;

import app.resources.StringIds;
import app.resources.ViewIds;

public class ForceChangePasswordViewHolder extends ChangePasswordViewHolder {

    public ForceChangePasswordViewHolder(Context context, View v, UIEventListener eventListener) {
        super(context, v, eventListener);
        // This runs after the superclass constructor, so the inherited views are already bound
        // when the link is set up.
        initFogotPasswordItem(v);
    }

    private void initFogotPasswordItem(View v) {
        TextView forgotPasswordTextView = (TextView)v.findViewById(ViewIds.forgotPasswordText);
        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics call passes null as its data array, unlike the pending-bonus
                // banner, which sends parameters.
                getApp().getVendorFactory().getAnalyticsManager()
                        .trackEventsHubEvent(StringIds.forgotPasswordEventCategory, StringIds.forgotPasswordEventAction,
                                StringIds.forgotPasswordEventLabel, null);
                // Here `this` is the anonymous click listener, not the view holder, so the
                // listener is what becomes the event's source.
                getPerformer().fireEvent(new LogoutRequestedEvent(this));
            }
        });

        // The underline flag is ORed into the current flags, so flags that are already set stay in
        // place.
        forgotPasswordTextView.setPaintFlags(forgotPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void notifyPasswordChanged() {
        // The new password is read from the inherited newPasswordView and stored before the close
        // event is sent.
        getApp().getLoginInfo().changePassword(newPasswordView.getText().toString());
        onEvent(new CloseFragmentEvent(this, true));
    }
}

/*
 * Runs a password-change screen that the user must finish before going on. It reuses the
 * account-settings change-password controller but swaps in its own layout and view holder. It also
 * turns the back button into a logout request. Back-press handling is registered in onStart and
 * unregistered in onStop, so the override only applies while the screen is started.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.password;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LogoutRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.ChangePasswordViewController;

import app.resources.ResourceIds;

public class ForceChangePasswordViewController extends ChangePasswordViewController implements OnBackPressedListener {

    public ForceChangePasswordViewController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the views that ForceChangePasswordViewHolder and its parent
        // holder look up, such as the forgot-password text.
        return ResourceIds.forceChangePasswordLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View v) {
        return new GenericViewHolder[] {
                new ForceChangePasswordViewHolder(getContext(), v, this)
        };
    }

    @Override
    public boolean onBackPressed() {
        // Going back logs the user out, and returning true marks the press as consumed.
        onEvent(new LogoutRequestedEvent(this));
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering after super.onStart keeps the listener paired with the unregister in onStop.
        getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPerformer().fireEvent(new UnregisterBackPressListenerEvent(this));
    }
}

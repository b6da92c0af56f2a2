/*
 * Sends a password change for the signed-in user. Both passwords are kept from construction and
 * copied into a fresh ChangePasswordRequestTO on each newRequest call. getEmptyResponse gives the
 * base AtomicRequestAction the ChangePasswordResponseTO.EMPTY value for this answer type.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.account.settings.ChangePasswordRequestTO;
import com.fenvetro.dxmarket.api.account.settings.ChangePasswordResponseTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Changes the signed-in user's password; the answer is a ChangePasswordResponseTO.
 */
public class ChangePasswordAction extends AtomicRequestAction {

    /**
     * This class never checks the passwords. Empty, null or identical values reach the request
     * exactly as given.
     */
    private final String currentPassword;
    private final String newPassword;

    public ChangePasswordAction(AtomicRequestContext context, LiveObjectListener listener,
                                String currentPassword, String newPassword) {
        super(context, listener);
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    public ChangePasswordAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                                String currentPassword, String newPassword) {
        // The Android constructor wraps the context and performer in an AndroidActionData and
        // passes it to the AtomicRequestContext constructor.
        this(new AndroidActionData(context, performer), listener, currentPassword, newPassword);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request object is filled for each call, so repeating the action sends the same
        // pair again.
        ChangePasswordRequestTO request = new ChangePasswordRequestTO();
        request.setCurrentPassword(currentPassword);
        request.setNewPassword(newPassword);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return ChangePasswordResponseTO.EMPTY;
    }
}

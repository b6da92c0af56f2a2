package com.fenvetro.dxmobile.cosmos.rest;

import android.content.Context;

import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;

/**
 * Request context of REST actions started outside a screen's event flow: the application's
 * registry and state, disconnects shown as a message only.
 */
public class DefaultRequestContext extends AndroidActionData {

    public DefaultRequestContext(Context context) {
        super(context, null);
    }
}
